/*
 * Shows the chat bill entries for the date held in the inherited selectedTime, loaded page by page
 * in pages of 50 from BillModel. setupListAndDatePicker builds the adapter over the shared
 * billItems list, sets up load-more and requests page 1. loadData subscribes to getChatBills,
 * steps page back by one when a request fails, and passes successful data to showIncomeList.
 * showIncomeList replaces the list on page 1 and appends on later pages. Before appending, it
 * flattens each server map of time key to entries into level-1 items tagged with that key.
 */
package com.dratavan.cutesound.bills.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.bills.adapter.ChatBillsAdapter;
import com.dratavan.cutesound.databinding.CalendarBinding;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：聊天账单的详情页面
 *
 */

@ContentLayout(layout = R.layout.activity_bills)
public class ChatBillsActivity extends BillBaseActivity<CalendarBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.menu_my_auction));
    }

    @Override
    protected void setupListAndDatePicker() {
        super.setupListAndDatePicker();
        // The adapter is built over billItems, the same list that showIncomeList clears on page 1,
        // so the activity and the adapter share one backing list.
        adapter = new ChatBillsAdapter(billItems);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent, and loadData steps it back
                // if the request fails. For example, if page 2 fails, page returns to 1 and the
                // next scroll asks for page 2 again.
                page++;
                loadData();
            }
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The loading state stays on screen until a successful page-1 response calls hideStatus,
        // or until the empty or error view replaces it.
        showLoading();
        loadData();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadData() {
        // The page size of 50 is the same value that showIncomeList checks against to decide
        // whether more pages can exist.
        BillModel.get().getChatBills(page, 50, selectedTime)
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        showLoadError(throwable.getMessage());
                        // Page 1 is never decremented, so page stays at 1 or above.
                        if (page > 1) {
                            page--;
                        }
                    } else if (result != null && result.isSuccess()) {
                        showIncomeList(result.getData());
                    } else if (result != null) {
                        showLoadError(result.getError());
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public void showIncomeList(IncomeListInfo incomeList) {
        // The refresh spinner stops for every response. If the data is null, nothing else changes.
        swipeRefresh.setRefreshing(false);
        if (incomeList != null) {
            // Page 1 means a fresh load. The old items are cleared and the same emptied list is
            // handed back to the adapter.
            if (page == 1) {
                hideStatus(); //清空状态布局
                billItems.clear();
                adapter.setNewData(billItems);
            } else {
                // On later pages, the pending load-more is closed before new items are appended.
                adapter.loadMoreComplete();
            }
            List<Map<String, List<IncomeInfo>>> billList = incomeList.getBillList();
            if (!billList.isEmpty()) {
                // The time label is hidden whenever the response holds at least one map.
                timeText.setVisibility(View.GONE);
                int moreIndex = billItems.size();
                List<BillItemEntity> billIncomeList = new ArrayList<>();
                // Each map flattens into one item per entry. For example, two maps {A: [x, y]} and
                // {B: [z]} give three items, with x and y tagged A and z tagged B, in the map's
                // key iteration order.
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<IncomeInfo>> serverData = billList.get(i);
                    Iterator<String> mapKeyValue = serverData.keySet().iterator();
                    while (mapKeyValue.hasNext()) {
                        String key = mapKeyValue.next();
                        List<IncomeInfo> incomes = serverData.get(key);
                        // A key whose list is null or empty adds no items.
                        if (CollectionUtils.isEmpty(incomes)) continue;
                        for (IncomeInfo income : incomes) {
                            BillItemEntity itemEntity = new BillItemEntity(BillBaseAdapter.TYPE_LEVEL_1);
                            itemEntity.mChatInComeInfo = income;
                            itemEntity.time = key;
                            billIncomeList.add(itemEntity);
                        }
                    }
                }

                // The count is taken after flattening across all maps. For example, 12 items on
                // page 1 turn load-more off, so no page 2 request is ever made.
                if (billIncomeList.size() < 50 && page == 1) {
                    adapter.setEnableLoadMore(false);
                }
                if (billIncomeList.size() == 0) {
                    // If every list was empty, load-more is marked as ended and nothing is added.
                    adapter.loadMoreEnd(true);
                    return;
                }

                adapter.addData(billIncomeList);
            } else if (page == 1) { //显示空界面
                // An empty first page shows the no-data view instead of an empty list.
                showNoData(getResources().getString(R.string.bill_no_data_text));
            } else {
                // An empty later page means there is nothing more, so load-more is ended.
                adapter.loadMoreEnd(true);
            }
        }
    }
}
