/*
 * Builds the family currency bill list for a BillView: paged month records from FamilyModel are
 * merged into monthlyRecords and flattened into billItems as date header and transaction items.
 * loadBills restarts at page 1, and loadMoreBills asks for the stored page, which advances after
 * each success; the loading flag allows one bill request at a time. The class also caches the last
 * money summary, forwards contributions, and answers each FamilyCurrencyUpdateEvent by telling the
 * view to show loading.
 */
package com.dratavan.cutesound.family.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.family.contract.BillView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.BillDateDivInfo;
import com.dratavan.xchat_android_core.family.bean.TransactionRecordInfo;
import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.MonthlyRecord;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.dratavan.xchat_android_core.family.event.FamilyCurrencyUpdateEvent;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.bus.RxBusHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FamilyCurrencyPresenter extends BaseMvpPresenter<BillView> {
    /**
     * Months loaded so far, in arrival order; appendRecords keeps a month that is split across
     * pages as one entry.
     */
    private List<MonthlyRecord> monthlyRecords = new ArrayList<>();
    /**
     * Flat list handed to the view: each month's date header item followed by its transaction
     * items, with an empty tip item when the first page has no bills.
     */
    private List<VMBillItemInfo> billItems = new ArrayList<>();

    private FamilyMoneyManagementInfo summary;

    public FamilyMoneyManagementInfo getMoneyManagementInfo() {
        return summary;
    }

    /**
     * Page the next loadMoreBills asks for; onRecordsLoaded adds one to it after each success.
     */
    private int page = 1;
    private boolean loading = false;


    private CompositeDisposable disposables;

    /**
     * dateFormat renders month headers and timeFormat renders each transaction time, both from
     * epoch milliseconds via new Date(long).
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        // Created before subscribeCurrencyUpdates, which adds its bus subscription to this
        // container; onDestroyPresenter disposes it to end that subscription.
        disposables = new CompositeDisposable();
        subscribeCurrencyUpdates();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    private void subscribeCurrencyUpdates() {
        RxBusHelper.subscribe(FamilyCurrencyUpdateEvent.class, disposables, new Consumer<FamilyCurrencyUpdateEvent>() {
            @Override
            public void accept(FamilyCurrencyUpdateEvent event) throws Exception {
                onCurrencyUpdated(event);
            }

            public void onCurrencyUpdated(FamilyCurrencyUpdateEvent event) throws Exception {
                // The event only makes the view show loading; no bills are reloaded here.
                getMvpView().showLoading();
            }
        });
    }

    /**
     * The summary field is filled only when the returned Single is subscribed and succeeds; until
     * then getMoneyManagementInfo returns the previous value.
     */
    public Single<FamilyMoneyManagementInfo> loadMoneyManagementInfo() {
        return FamilyModel.Instance().loadFamilyBillSummary().compose(bindUntilEvent(PresenterEvent.DESTROY))
               .flatMap(new Function<FamilyMoneyManagementInfo, SingleSource<FamilyMoneyManagementInfo>>() {
            @Override
            public SingleSource<FamilyMoneyManagementInfo> apply(FamilyMoneyManagementInfo summaryInfo) throws Exception {
                return onSummaryLoaded(summaryInfo);
            }

            public SingleSource<FamilyMoneyManagementInfo> onSummaryLoaded(FamilyMoneyManagementInfo summaryInfo) throws Exception {
                summary = summaryInfo;
                return Single.just(summary);
            }
        });
    }

    public void loadBills(@NonNull String lastTime) {
        loadBills(lastTime, 1);
    }

    public void loadMoreBills(@NonNull String lastTime) {
        // Uses page as stored, not page + 1, because it was already advanced: after page 1
        // succeeds it holds 2, so this asks for 2.
        loadBills(lastTime, page);
    }

    private void loadBills(@NonNull String lastTime, int page) {
        long uid = AuthModel.get().getCurrentUid();
        // A non-positive uid stops before any request and, if a view is attached, shows a message.
        if (uid <= 0) {
            if (getMvpView() == null) return;
            getMvpView().showMessage("找不到uid");
            return;
        }
        // A call made while a request runs is dropped without telling the user.
        if (loading) {
            if (getMvpView() == null) return;
            return;
        }
        this.page = page;
        loading = true;
        FamilyModel.Instance().loadFamilyMemberBillRecordList(
                String.valueOf(uid),
                String.valueOf(this.page),
                String.valueOf(15),
                lastTime
        )
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<TradeMoneyRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(TradeMoneyRecord record) {
                        onRecordsLoaded(record);
                    }

                    public void onRecordsLoaded(TradeMoneyRecord record) {
                        loading = false;
                        // A first page resets both lists so that results from an earlier load are
                        // not kept.
                        if (FamilyCurrencyPresenter.this.page == 1) {
                            monthlyRecords.clear();
                            billItems.clear();
                        }
                        if (record.getRecordMonVos().size() > 0)
                            appendRecords(record.getRecordMonVos());

                        // count totals transaction items only, without date headers: months
                        // holding 3 and 4 items give 7, while billItems grows by 9, or by 8 if the
                        // first month was merged into the last stored one.
                        int count = 0;
                        for (MonthlyRecord monthly : record.getRecordMonVos()) {
                            count += monthly.getList().size();
                        }
                        if (FamilyCurrencyPresenter.this.page == 1 && billItems.isEmpty()) {
                            // Only a first page that produced no items gets the empty tip item;
                            // lastTime must be a decimal long here, or Long.parseLong throws.
                            addFooterItem(Long.parseLong(lastTime));
                        }
                        // The view receives the presenter's own billItems list, not a copy.
                        getMvpView().showBills(billItems, FamilyCurrencyPresenter.this.page, count);

                        FamilyCurrencyPresenter.this.page+=1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure clears loading but leaves page unchanged, so the next
                        // loadMoreBills asks for the same page again.
                        loading = false;
                        getMvpView().showMessage(e.getMessage());
                    }
                });

    }



    /**
     * Adds incoming months to monthlyRecords and their view items to billItems. If the first
     * incoming month has the same getMonth as the last stored one, its items join that month
     * without a new header. Example: stored ends with M1 and incoming is M1, M2; the new M1 items
     * follow the old ones, then an M2 header and the M2 items are added.
     */
    @NonNull
    private void appendRecords(List<MonthlyRecord> records) {
        if (CollectionUtils.isEmpty(records)) return;
        // Copied so that removing the merged month below leaves the caller's list untouched.
        List<MonthlyRecord> incomingRecords = new ArrayList<>(records);
        // With nothing stored, as after a first-page reset, every incoming month gets its own
        // header.
        if (monthlyRecords.size() == 0) {
            monthlyRecords.addAll(incomingRecords);
        } else {
            MonthlyRecord firstNewRecord = incomingRecords.get(0);
            MonthlyRecord latestOldRecord = monthlyRecords.get(monthlyRecords.size() - 1);
            // the first incoming month continues the last loaded one: merge its items without a new date header
            if (latestOldRecord.getMonth() == firstNewRecord.getMonth()) {
                // Removed so the header loop below does not add a second header for this month.
                MonthlyRecord rec = incomingRecords.remove(0);
                latestOldRecord.getList().addAll(rec.getList());

                for (MonthlyRecord.RecordItem item : rec.getList()) {
                    VMBillItemInfo billItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_TRANSACTION_RECORD);
                    TransactionRecordInfo info = new TransactionRecordInfo();
                    info.setAvatar(item.getAvatar());
                    info.setTitle(item.getTitle());
                    info.setData(item.getAmount());
                    info.setDate(timeFormat.format(new Date(item.getTime())));
                    info.setDesc("[" + item.getSource() + "]");
                    // Items merged into an existing month take that month's money name.
                    info.setMoneyName(latestOldRecord.getMoneyName());
                    info.setType(item.getType());
                    info.setUid(item.getUid());
                    billItem.setData(info);
                    this.billItems.add(billItem);
                }
            }
            monthlyRecords.addAll(incomingRecords);
        }

        for (MonthlyRecord record : incomingRecords) {
            VMBillItemInfo dateItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_DATE_DIV);
            BillDateDivInfo dateDiv = new BillDateDivInfo();
            dateDiv.setMoneyName(record.getMoneyName());

            dateDiv.setDate(dateFormat.format(new Date(record.getMonth())));
            dateDiv.setIncome(record.getIncome());
            dateDiv.setExpend(record.getCost());

            dateItem.setData(dateDiv);
            billItems.add(dateItem);

            for (MonthlyRecord.RecordItem item : record.getList()) {
                VMBillItemInfo billItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_TRANSACTION_RECORD);
                TransactionRecordInfo info = new TransactionRecordInfo();
                info.setAvatar(item.getAvatar());
                info.setTitle(item.getTitle());
                info.setData(item.getAmount());
                info.setDate(timeFormat.format(new Date(item.getTime())));
                info.setDesc("[" + item.getSource() + "]");
                info.setMoneyName(record.getMoneyName());
                info.setType(item.getType());
                info.setUid(item.getUid());
                billItem.setData(info);
                this.billItems.add(billItem);
            }
        }
    }

    /**
     * Appends one TYPE_EMPTY_TIP item to the end of billItems.
     */
    public void addFooterItem(long time) {
        VMBillItemInfo dateItem = new VMBillItemInfo<>(VMBillItemInfo.TYPE_DATE_DIV);

        VMBillItemInfo footer = new VMBillItemInfo<>(VMBillItemInfo.TYPE_EMPTY_TIP);
        billItems.add(footer);
    }


    /**
     * Only binds the model's Single to DESTROY; the summary and bill lists are not refreshed here
     * after a contribution.
     */
    public Single<String> contribute(double gold) {
        return FamilyModel.Instance().contributeCurrency(gold)
               .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

}
