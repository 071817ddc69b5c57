/*
 * Shows a paged, date-filtered list of withdrawal bills with sticky day headers. initiate shows
 * the selected date, wires the adapter, layout manager and header decoration, then calls
 * loadBills. Pull-to-refresh, the load-more callback, the retry click and a BillTimeRecord event
 * each set pageIndex and call loadBills again. loadBills asks BillModel for one page of 50 for
 * dateMillis and routes the outcome to onBillsLoaded or onLoadFailed. Both of those branch on
 * pageIndex, treating page 1 as a full reload and later pages as appends.
 */
package com.dratavan.cutesound.bills.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.model.BillTimeRecord;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.cutesound.bills.adapter.WithdrawBillsAdapter;
import com.dratavan.cutesound.databinding.TimeRefreshBinding;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerGroupListener;
import com.dratavan.cutesound.ui.widget.itemdecotion.PowerfulStickyDecoration;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现帐单
 */
@ContentLayout(R.layout.fragment_xrexylerview)
public class WithdrawBillsFragment extends BaseBindingFragment<TimeRefreshBinding> {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private WithdrawBillsAdapter adapter;
    private TextView dateView;
    private Context context;

    /**
     * Backing list handed to the adapter and also read by position in the header callbacks. It
     * must stay the list the adapter displays, so reloads clear it in place rather than replacing
     * it.
     */
    private List<BillItemEntity> bills = new ArrayList<>();
    /**
     * 1-based page requested next. It is reset to 1 for any full reload and stepped up by the
     * load-more callback.
     */
    protected int pageIndex = 1;
    /**
     * Day whose bills are requested. It starts at the current time and is replaced by
     * BillTimeRecord events of type 0.
     */
    protected long dateMillis = System.currentTimeMillis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public void onFindViews() {
        recyclerView = mBinding.recyclerView;
        refreshLayout = mBinding.swipeRefresh;
        dateView = mBinding.timeText;
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, so onBillsLoaded clears the old
                // rows.
                pageIndex = 1;
                loadBills();
            }
        });
    }

    @Override
    public void initiate() {
        // Shows dateMillis as yyyy-MM-dd; this text is hidden once a non-empty page arrives.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateView.setText(sdf.format(new Date(dateMillis)));

        adapter = new WithdrawBillsAdapter(bills);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance before loading; onLoadFailed steps it back so a retry asks for the same
                // page.
                pageIndex++;
                loadBills();
            }
        }, recyclerView);

        RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (bills.size() > position
                                && position >= 0) {
                            // Rows with equal time strings form one group, so a header is drawn
                            // where this value changes between positions.
                            return bills.get(position).time;
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定定义的组View
                        if (bills.size() > position
                                && position >= 0) {
                            View view = getLayoutInflater().inflate(R.layout.item_group, null, false);
                            TextView tv = (TextView) view.findViewById(R.id.tv);
                            // The group key is parsed as epoch milliseconds and shown as
                            // yyyy-MM-dd.
                            tv.setText(DateUtil.format(ParseUtils.toLong(bills.get(position).time),"yyyy-MM-dd"));
                            return view;

                        } else {
                            return null;
                        }
                    }
                })
                .setGroupHeight(UIUtil.dip2px(getActivity(), 50))
                .isAlignLeft(true)
                .setGroupBackground(getResources().getColor(R.color.colorPrimaryDark))
                .build();
        recyclerView.addItemDecoration(decoration);

        showLoading();

        loadBills();
    }

    @SuppressLint("CheckResult")
    private void loadBills() {
            // Requests page pageIndex with page size 50 for dateMillis. bindToLifecycle ties the
            // subscription to the fragment's lifecycle.
            BillModel.get().getWithdrawBills(pageIndex, 50,dateMillis)
                    .compose(bindToLifecycle())
                    .subscribe((result,throwable) -> {
                        // An error and an unsuccessful result both go to onLoadFailed; only a
                        // successful result reaches onBillsLoaded.
                        if (throwable != null) {
                            onLoadFailed();
                        } else if (result != null && result.isSuccess()) {
                            onBillsLoaded(result.getData());
                        } else if (result != null) {
                            onLoadFailed();
                        }
                    });
    }

    public void onBillsLoaded(IncomeListInfo billList) {
        // Stops the spinner first, so it clears even when billList is null.
        refreshLayout.setRefreshing(false);
        if (billList == null) {
            return;
        }
        // Page 1 is a full reload: the status view is hidden and rows are dropped in place before
        // the new page is added. Later pages only finish the load-more spinner.
        if (pageIndex == 1) {
            hideStatus();
            bills.clear();
            adapter.setNewData(bills);
        } else {
            adapter.loadMoreComplete();
        }

        // Each map in the page links a day key to that day's bills.
        List<Map<String, List<IncomeInfo>>> list = billList.getBillList();
        if (!list.isEmpty()) {
            dateView.setVisibility(View.GONE);

            int lastBillSize = bills.size();
            List<BillItemEntity> newBillList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Map<String, List<IncomeInfo>> dateBill = list.get(i);
                // Flattens every non-empty day into one row per IncomeInfo and tags each row with
                // the day key so the sticky header can group it. For example, two maps holding 3
                // and 2 bills give 5 rows.
                for (String key : dateBill.keySet()) {
                    List<IncomeInfo> incomedResult = dateBill.get(key);
                    if(CollectionUtils.isEmpty(incomedResult)){
                        continue;
                    }
                    for(IncomeInfo item : incomedResult){
                        BillItemEntity billItem = new BillItemEntity(BillBaseAdapter.TYPE_LEVEL_1);
                        billItem.mWithdrawInfo = item;
                        billItem.time = key;
                        newBillList.add(billItem);
                    }
                }
            }

            // Fewer than 50 rows on the first page means everything fit, so load-more is turned
            // off.
            if (newBillList.size() < 50 && pageIndex == 1) {
                adapter.setEnableLoadMore(false);
            }
            adapter.addData(newBillList);
        } else {
            // An empty first page shows the no-data message; an empty later page ends load-more.
            if (pageIndex == 1) {
                showNoData(getResources().getString(R.string.bill_no_data_text));
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    public void onLoadFailed() {
        refreshLayout.setRefreshing(false);
        // A failed first page shows the network error status.
        if (pageIndex == 1) {
            refreshLayout.setRefreshing(false);

            showNetworkErr();
        } else {
            // Undoes the increment from the load-more callback so pageIndex again names the last
            // loaded page. For example, a failed page 3 returns to 2, and the next scroll asks for
            // 3 again.
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateInfoEvent(BillTimeRecord info) {
        // Only type 0 records apply to this list. A new date restarts from page 1 with the loading
        // status shown.
        if (info != null && info.type == 0) {
            dateMillis = info.timeMillis;
            pageIndex = 1;
            showLoading();
            loadBills();
        }
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Click handler that reloads from page 1 with the loading status shown.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageIndex = 1;
                showLoading();
                loadBills();
            }
        };
    }

}
