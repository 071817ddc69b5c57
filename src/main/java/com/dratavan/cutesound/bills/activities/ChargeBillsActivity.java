/*
 * Recharge bill list on the base screen flow, using a ChargeBillsAdapter and a title bar with a
 * recharge action. Setup attaches the adapter and starts the first page for selectedTime, 50
 * entries per request. Responses arrive as day-to-entry maps and are flattened into level-1 rows
 * that carry the recharge entry. Page 1 replaces billItems and later pages append to it. The title
 * bar is built in onCreate, after the superclass call.
 */
package com.dratavan.cutesound.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.CalendarBinding;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.bills.adapter.ChargeBillsAdapter;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_core.bills.bean.ExpendListInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 充值账单
 */
@ContentLayout(layout = R.layout.activity_bills)
public class ChargeBillsActivity extends BillBaseActivity<CalendarBinding> {
    /**
     * Kept as a field so the title bar found in initTitleBar stays reachable after that call.
     */
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate, once the content layout holding the title bar is in place.
        initTitleBar("充值账单");
    }


    @Override
    protected void setupListAndDatePicker() {
        super.setupListAndDatePicker();

        adapter = new ChargeBillsAdapter(billItems);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Next page; loadData lowers page again if this request fails.
                page++;
                loadData();
            }
        }, recyclerView);

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager
                = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The first page is requested once the adapter is attached, during setup.
        showLoading();
        loadData();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {
        // Asks for 50 recharge entries of the current page and day. showLoadError sees the raised
        // page on a load-more failure and marks the footer, and page is then restored so the next
        // attempt repeats it.
        BillModel.get().getChargeBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (null != throwable) {
                        showLoadError(throwable.getMessage());
                        if (page > 1) {
                            page--;
                        }
                    } else if (null != result && result.isSuccess()) {
                        showChargeList(result.getData());
                    } else if (null != result) {
                        showLoadError(result.getError());
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public void showChargeList(ExpendListInfo expendListInfo) {
        swipeRefresh.setRefreshing(false);
        if (null != expendListInfo) {
            // Page 1 resets billItems and the adapter; later pages close the pending load-more
            // before rows are added.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                adapter.setNewData(billItems);
            } else {
                adapter.loadMoreComplete();
            }

            List<Map<String, List<ExpendInfo>>> blist = expendListInfo.getBillList();
            if (!blist.isEmpty()) {
                // The top date label is hidden once entries exist, and the sticky headers take
                // over.
                timeText.setVisibility(View.GONE);
                int startPosition = billItems.size();
                List<BillItemEntity> items = new ArrayList<>();
                // Each map key is a day string; every entry under it becomes one row that stores
                // the entry as its recharge info, with that day as its time. Null or empty lists
                // are skipped.
                for (int i = 0; i < blist.size(); i++) {
                    Map<String, List<ExpendInfo>> map = blist.get(i);
                    Set<String> dates = map.keySet();
                    for (String dayTxt : dates) {
                        List<ExpendInfo> lists = map.get(dayTxt);
                        if (CollectionUtils.isEmpty(lists)) {
                            continue;
                        }

                        for (ExpendInfo bean : lists) {
                            BillItemEntity entity = new BillItemEntity(BillBaseAdapter.TYPE_LEVEL_1);
                            entity.mChargeExpendInfo = bean;
                            entity.time = dayTxt;
                            items.add(entity);
                        }
                    }
                }

                // Fewer than 50 rows on page 1 disables load-more. Example: 7 rows means one short
                // page and no footer.
                if (items.size() < 50) {
                    if (page == 1) {
                        adapter.setEnableLoadMore(false);
                    }
                }

                // Zero rows ends load-more; otherwise the rows are appended.
                if (items.size() == 0) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.addData(items);
                }

            } else {
                // An empty billList shows the no-data text on page 1, or ends load-more on later
                // pages.
                if (page == 1) {
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }


    @Override
    public void initTitleBar(String title) {
        // Back closes the screen; the recharge text action starts ChargeActivity.
        titleBar = findViewById(R.id.title_bar);
        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.arrow_left);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        titleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        titleBar.addAction(new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        });
    }
}
