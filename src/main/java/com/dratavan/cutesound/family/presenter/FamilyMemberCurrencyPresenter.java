/*
 * Loads a family member's currency bill for one month, page by page, and flattens it into
 * billItems, the list the view shows: a date divider per month followed by one row per
 * transaction. loadFirstPage restarts at page 1, and loadNextPage continues from page, which each
 * successful response advances by one. The loading flag turns away a request while another is in
 * flight. appendRecords merges a month that runs across a page boundary into the month already
 * shown. When page 1 has no records, addEmptyMonth shows a zero-total month and an empty tip.
 */
package com.dratavan.cutesound.family.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.BillView;
import com.dratavan.xchat_android_core.family.bean.BillDateDivInfo;
import com.dratavan.xchat_android_core.family.bean.TransactionRecordInfo;
import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.MonthlyRecord;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 家族成员账单
 */

public class FamilyMemberCurrencyPresenter extends BaseMvpPresenter<BillView> {

    /**
     * Months received so far, in arrival order. Its last entry is compared with the next page's
     * first month to decide whether to merge.
     */
    private List<MonthlyRecord> monthlyRecords = new ArrayList<>();
    /**
     * Rows handed to the view. They are cleared only when a page-1 response arrives, so the old
     * rows remain until the new data replaces them.
     */
    private List<VMBillItemInfo> billItems = new ArrayList<>();
    /**
     * Next page to request. loadPage sets it to the requested page and handleRecord raises it
     * after each success; for example, after page 1 loads it becomes 2.
     */
    private int page = 1;
    /**
     * True from the start of a request until its success or error callback runs.
     */
    private boolean loading = false;
    /**
     * Divider labels show year and month, and row labels show month, day and time, both in the
     * device's default locale. The values formatted are millisecond times wrapped in Date.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());

    public List<VMBillItemInfo> getBillItems() {
        return billItems;
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }


    public void loadFirstPage(@NonNull String date, String uid) {
        loadPage(date, uid, 1);
    }

    public void loadNextPage(@NonNull String date, String uid) {
        loadPage(date, uid, page);
    }

    private void loadPage(@NonNull final String date, String uid, int page) {
        // A call made while a request is running only shows a wait message. It is not queued, so
        // that page request is dropped.
        if (loading) {
            if (getMvpView() == null) return;
            getMvpView().showMessage("正在加载,请稍后...");
            return;
        }
        // Stores the page before the request because the callbacks read the field, not the
        // parameter, to know which page the response belongs to.
        this.page = page;
        loading = true;

        // Fetches 15 records per page for the given uid and month date.
        FamilyModel.Instance()
                .loadFamilyMemberBillRecordList(uid, String.valueOf(this.page), String.valueOf(15), date)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<TradeMoneyRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(TradeMoneyRecord tradeMoneyRecord) {
                        handleRecord(tradeMoneyRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears loading so the user can retry. page keeps the failed request's
                        // value, so loadNextPage asks for that page again.
                        loading = false;
                        getMvpView().showMessage(e.getMessage());
                    }

                    public void handleRecord(TradeMoneyRecord tradeMoneyRecord) {
                        loading = false;
                        if (FamilyMemberCurrencyPresenter.this.page == 1) {
                            monthlyRecords.clear();
                            billItems.clear();
                        }

                        if (tradeMoneyRecord.getRecordMonVos().size() > 0) {
                            appendRecords(tradeMoneyRecord.getRecordMonVos());
                        }

                        // Only an empty first page gets the placeholder. An empty later page adds
                        // nothing, and the view receives 0 as the count.
                        if (FamilyMemberCurrencyPresenter.this.page == 1 && billItems.isEmpty()) {
                            // date must be a decimal millisecond time here; any other text throws
                            // NumberFormatException inside this callback.
                            addEmptyMonth(Long.parseLong(date));
                        }
                        // Passes the page just loaded, before the increment below, and the number
                        // of months in this response, which is not the number of rows.
                        getMvpView().showBills(billItems, FamilyMemberCurrencyPresenter.this.page, tradeMoneyRecord.getRecordMonVos().size());
                        ++FamilyMemberCurrencyPresenter.this.page;
                    }
                });
    }

    @NonNull
    private void appendRecords(List<MonthlyRecord> records) {
        // Empty or null input returns without touching either list.
        if (CollectionUtils.isEmpty(records)) return;

        if (monthlyRecords.size() == 0) {
            monthlyRecords.addAll(records);
        } else {
            MonthlyRecord lastMonth = monthlyRecords.get(monthlyRecords.size() - 1);
            // If the new page starts with the same month value the previous page ended on, its
            // records join that month instead of opening a second divider.
            if (lastMonth.getMonth() == records.get(0).getMonth()) {
                // This removes from a local copy, so the header loop below skips the merged
                // month.
                records = new ArrayList<>(records);
                MonthlyRecord first = records.remove(0);
                // The merged records are appended to the stored month's list. Its divider, already
                // in billItems, keeps the income and cost first received.
                lastMonth.getList().addAll(first.getList());

                for (MonthlyRecord.RecordItem recordItem : first.getList()) {
                    VMBillItemInfo<TransactionRecordInfo> item = new VMBillItemInfo<>(VMBillItemInfo.TYPE_TRANSACTION_RECORD);
                    TransactionRecordInfo data = new TransactionRecordInfo();
                    data.setAvatar(recordItem.getAvatar());
                    data.setTitle(recordItem.getTitle());
                    data.setData(recordItem.getAmount());
                    data.setDate(dayFormat.format(new Date(recordItem.getTime())));
                    data.setDesc("[" + recordItem.getSource() + "]");
                    // Takes the money name from the stored month that these rows join.
                    data.setMoneyName(lastMonth.getMoneyName());
                    item.setData(data);
                    billItems.add(item);
                }
            }
            monthlyRecords.addAll(records);
        }

        // 构造账单列表
        for (MonthlyRecord monthlyRecord : records) {
            VMBillItemInfo<BillDateDivInfo> monthItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_DATE_DIV);
            BillDateDivInfo date = new BillDateDivInfo();
            date.setMoneyName(monthlyRecord.getMoneyName());
            date.setDate(monthFormat.format(new Date(monthlyRecord.getMonth())));
            date.setIncome(monthlyRecord.getIncome());
            date.setExpend(monthlyRecord.getCost());
            monthItem.setData(date);
            billItems.add(monthItem);

            for (MonthlyRecord.RecordItem recordItem : monthlyRecord.getList()) {
                VMBillItemInfo<TransactionRecordInfo> item = new VMBillItemInfo<>(VMBillItemInfo.TYPE_TRANSACTION_RECORD);
                TransactionRecordInfo data = new TransactionRecordInfo();
                data.setAvatar(recordItem.getAvatar());
                data.setTitle(recordItem.getTitle());
                data.setData(recordItem.getAmount());
                data.setDate(dayFormat.format(new Date(recordItem.getTime())));
                data.setDesc("[" + recordItem.getSource() + "]");
                data.setMoneyName(monthlyRecord.getMoneyName());
                item.setData(data);
                billItems.add(item);
            }
        }
    }


    /**
     * Builds the page-1 placeholder: a divider for the month of time with zero income and expense,
     * then an empty-tip row. The divider takes my family's money name only when FamilyModel has a
     * family.
     */
    public void addEmptyMonth(long time) {
        VMBillItemInfo<BillDateDivInfo> monthItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_DATE_DIV);
        BillDateDivInfo date = new BillDateDivInfo();
        if (FamilyModel.Instance().getMyFamily() != null) {
            date.setMoneyName(FamilyModel.Instance().getMyFamily().getMoneyName());
        }
        date.setDate(monthFormat.format(new Date(time)));
        date.setIncome(0.0);
        date.setExpend(0.0);
        monthItem.setData(date);
        billItems.add(monthItem);

        VMBillItemInfo<Object> emptyItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_EMPTY_TIP);
        billItems.add(emptyItem);
    }

}
