/*
 * Gift-income bill list on the base screen flow, using a GiftIncomeAdapter and a gold count from
 * the cached wallet info. Setup attaches the adapter and then calls reloadBills. onReloadDate
 * calls reloadBills too, which resets to page 1, shows loading, refreshes the gold count and
 * requests data. Each response's day-to-income maps are flattened into level-1 rows, replacing the
 * list on page 1 and appending on later pages. The title bar is built after the base init has
 * finished.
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
import com.dratavan.cutesound.bills.adapter.GiftIncomeAdapter;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 礼物收获业务
 */
@ContentLayout(layout = R.layout.activity_bills_gift)
public class BillGiftInComeActivity extends BillBaseActivity<ScheduleBinding> {
    private TextView goldNumText;

    @Override
    protected void init() {
        super.init();

        // Runs after super.init, so the title bar is set up once the views, list and first request
        // already exist.
        initTitleBar(getString(R.string.bill_gift_income));
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Must run inside bindViews, because setup calls reloadBills, and showGoldNum then writes
        // to this view.
        goldNumText = findViewById(R.id.tv_gold_num);
    }

    @Override
    protected void setupListAndDatePicker() {
        super.setupListAndDatePicker();

        adapter = new GiftIncomeAdapter(billItems);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before loading; a failed load lowers it again, so the same page
                // is retried.
                page++;
                loadData();
            }
        }, recyclerView);

        RecyclerViewNoBugLinearLayoutManager linearLayoutManager
                = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // First load; it goes through reloadBills so it matches the onReloadDate path.
        reloadBills();
    }

    private void reloadBills() {
        // Resetting page here makes the next response replace the list instead of appending to it.
        page = 1;
        showLoading();
        showGoldNum();
        loadData();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void loadData() {
        // Same paging contract as the other bill screens: 50 per page for selectedTime. Errors are
        // reported while page is still raised so showLoadError picks the footer, and page is then
        // restored.
        BillModel.get().getGiftIncomeBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (null != throwable) {
                        showLoadError(throwable.getMessage());
                        if (page > 1) {
                            page--;
                        }
                    } else if (null != result && result.isSuccess()) {
                        showIncomeList(result.getData());
                    } else if (null != result) {
                        showLoadError(result.getError());
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    private void showGoldNum() {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();
        // The gold count reflects only the locally cached wallet; nothing here fetches it again.
        if (null != walletInfo) {
            goldNumText.setText(getString(R.string.bill_gift_gold_num, walletInfo.getGoldNum()));
        }
    }

    public void showIncomeList(IncomeListInfo incomeListInfo) {
        swipeRefresh.setRefreshing(false);
        if (null != incomeListInfo) {
            // On page 1 billItems is cleared in place, so the sticky headers, which read the same
            // list, stay in step with the adapter.
            if (page == 1) {
                hideStatus();
                billItems.clear();
                adapter.setNewData(billItems);
            } else {
                adapter.loadMoreComplete();
            }

            List<Map<String, List<IncomeInfo>>> blist = incomeListInfo.getBillList();
            if (!blist.isEmpty()) {
                // Hidden once data arrives, because each row group now carries its own date
                // header.
                timeText.setVisibility(View.GONE);
                int startPosition = billItems.size();
                List<BillItemEntity> items = new ArrayList<>();
                // Flattens the list of maps in order. Each key is a day string and each income
                // entry under it becomes one row with that day as its time; null or empty day
                // lists are skipped.
                for (int i = 0; i < blist.size(); i++) {
                    Map<String, List<IncomeInfo>> map = blist.get(i);
                    Set<String> dates = map.keySet();
                    for (String dayTxt : dates) {
                        List<IncomeInfo> lists = map.get(dayTxt);
                        if (CollectionUtils.isEmpty(lists)) {
                            continue;
                        }

                        for (IncomeInfo bean : lists) {
                            BillItemEntity entity = new BillItemEntity(BillBaseAdapter.TYPE_LEVEL_1);
                            entity.mGiftInComeInfo = bean;
                            entity.time = dayTxt;
                            items.add(entity);
                        }
                    }
                }

                // Only a short first page disables load-more. Example: 30 rows on page 1 means
                // there is no next page, while 30 rows on page 2 keep load-more active.
                if (items.size() < 50) {
                    if (page == 1) {
                        adapter.setEnableLoadMore(false);
                    }
                }

                // No rows after flattening ends load-more; otherwise the rows are appended after
                // the existing ones.
                if (items.size() == 0) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.addData(items);
                }

            } else {
                // An empty billList means the no-data view on the first page, or the end of the
                // list on later ones.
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
        // A local TitleBar is used here instead of a field; back closes the screen and the
        // recharge text opens ChargeActivity.
        TitleBar titleBar = findViewById(R.id.title_bar);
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
                startActivity(new Intent(activity,
                        ChargeActivity.class));
            }
        });
    }

    @Override
    public void onReloadDate() {
        // After the base handling, the bills are reloaded from page 1 together with a fresh gold
        // count.
        super.onReloadDate();

        reloadBills();
    }
}
