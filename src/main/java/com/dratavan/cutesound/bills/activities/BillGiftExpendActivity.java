/*
 * Gift-spending bill list built on the base screen flow, adding a GiftExpendAdapter, the wallet
 * gold count and a title bar with a recharge action. The first load starts during setup, after the
 * adapter is attached. Each request asks for 50 entries of selectedTime and the current page. The
 * response's list of day-to-entries maps is flattened into level-1 rows, which either replace the
 * list on page 1 or are appended on later pages.
 */
package com.dratavan.cutesound.bills.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ScheduleBinding;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.bills.adapter.GiftExpendAdapter;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_core.bills.bean.ExpendListInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 礼物支出业务
 */
@ContentLayout(layout = R.layout.activity_bills_gift)
public class BillGiftExpendActivity extends BillBaseActivity<ScheduleBinding> {
    /**
     * Filled by bindViews, which the base init runs before setup, so showGoldNum can already write
     * to it.
     */
    private TextView goldNumText;

    @Override
    protected void bindViews() {
        super.bindViews();
        goldNumText = findViewById(R.id.tv_gold_num);
    }

    @Override
    protected void setupListAndDatePicker() {
        super.setupListAndDatePicker();
        // The title bar is built during setup, so it exists before the first load shows its
        // loading view.
        initTitleBar(getString(R.string.bill_gift_expend));

        adapter = new GiftExpendAdapter(billItems);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances to the next page before loading; loadData rolls page back if that
                // request fails.
                page++;
                loadData();
            }
        }, recyclerView);

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager
                = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The first page is requested here, inside init, because the adapter and layout manager
        // are only ready at this point.
        showLoading();
        showGoldNum();
        loadData();
    }

    private void showGoldNum() {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        // Without cached wallet info the text keeps whatever the layout set.
        if (null != walletInfo) {
            goldNumText.setText(getString(R.string.bill_gift_gold_num, walletInfo.getGoldNum()));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {
        // Requests 50 entries per page, bound to the activity lifecycle. On failure showLoadError
        // runs while page is still raised, so it picks the footer; page is then restored. Example:
        // page 3 fails, the footer shows failed, page returns to 2, and the next scroll asks for 3
        // again.
        BillModel.get().getGiftExpendBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (null != throwable) {
                        showLoadError(throwable.getMessage());
                        if (page > 1) {
                            page--;
                        }
                    } else if (null != result && result.isSuccess()) {
                        showExpendList(result.getData());
                    } else if (null != result) {
                        showLoadError(result.getError());
                        if (page > 1) {
                            page--;
                        }
                    }
                });

    }

    public void showExpendList(ExpendListInfo expendListInfo) {
        // Stops the refresh spinner for both first and later pages.
        swipeRefresh.setRefreshing(false);
        if (null != expendListInfo) {
            // Page 1 empties the shared billItems and hands it to the adapter again; later pages
            // just close the pending load-more.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                adapter.setNewData(billItems);
            } else {
                adapter.loadMoreComplete();
            }

            List<Map<String, List<ExpendInfo>>> blist = expendListInfo.getBillList();
            if (!blist.isEmpty()) {
                // The date label is hidden once there is data, leaving the sticky headers to show
                // the day.
                timeText.setVisibility(View.GONE);
                List<BillItemEntity> items = new ArrayList<>();
                int startPosition = billItems.size();
                // Each map key is a day string, and each of its entries becomes one row tagged
                // with that day. Example: [{d1:[a,b]},{d2:[c]}] gives rows a, b, c with times d1,
                // d1, d2. Days with null or empty lists add nothing.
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
                            entity.time = dayTxt;
                            entity.mGiftExpendInfo = bean;
                            items.add(entity);
                        }
                    }
                }

                // A first page shorter than 50 turns load-more off, since no further page is
                // expected. Example: 12 rows on page 1 means no footer. A short later page leaves
                // load-more on.
                if (items.size() < 50) {
                    if (page == 1) {
                        adapter.setEnableLoadMore(false);
                    }
                }
                // If every day's list was empty, load-more is ended; otherwise the rows are
                // appended after the current ones.
                if (items.size() == 0) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.addData(items);
                }

            } else {
                // An empty billList shows the no-data view on page 1, or ends load-more on later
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
        // Stored in the shared mTitleBar field; the back arrow closes the screen and the text
        // action opens ChargeActivity.
        mTitleBar = findViewById(R.id.title_bar);
        if (null != mTitleBar) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mTitleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        mTitleBar.addAction(new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(activity, ChargeActivity.class));
            }
        });
    }
}
