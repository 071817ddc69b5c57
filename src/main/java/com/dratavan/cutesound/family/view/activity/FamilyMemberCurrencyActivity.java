/*
 * Shows one member's currency bill in pages, with sticky headers, and a header tap shows a
 * year-month picker. The presenter loads the data and calls showBills back. Each first-page load
 * is keyed by requestTag: a fresh timestamp on create and on pull-to-refresh, or the millseconds
 * value passed to the a callback. Load-more reuses the current tag, so later pages belong to the
 * same query. onResume loads only when the presenter holds no items.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.jzxiang.pickerview.a_2;
import com.jzxiang.pickerview.c.a;
import com.jzxiang.pickerview.data.Type;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.family.contract.BillView;
import com.dratavan.cutesound.family.presenter.FamilyMemberCurrencyPresenter;
import com.dratavan.cutesound.family.view.adapter.FamilyCurrencyBillAdapter;
import com.dratavan.xchat_android_core.family.bean.VMBillItemInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * 家族币明细页面
 */
@CreatePresenter(FamilyMemberCurrencyPresenter.class)
public class FamilyMemberCurrencyActivity extends BaseMvpActivity<BillView, FamilyMemberCurrencyPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, a, BillView {

    /**
     * Built at the end of onCreate and read only from the header click listener, so it is already
     * set by the time a header can be tapped.
     */
    protected a_2.a datePicker;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private FamilyCurrencyBillAdapter adapter;

    /**
     * Sent with every page request. A new value starts a new first-page sequence, and loadNextPage
     * continues whichever value is current.
     */
    private String requestTag;

    /**
     * Falls back to 0 when the intent has no extra, because that is the default passed to
     * getLongExtra.
     */
    private long memberId;

    public static void start(Context context, long memberId) {
        Intent intent = new Intent(context, FamilyMemberCurrencyActivity.class);
        // The key written here must match the one read in onCreate.
        intent.putExtra("KEY_EXTRA_1", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberId = getIntent().getLongExtra("KEY_EXTRA_1", 0);
        setContentView(R.layout.activity_family_member_currency);
        initTitleBar(getString(R.string.family_currency));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_family_currency);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<>(this, LinearLayoutManager.VERTICAL, false));

        adapter = new FamilyCurrencyBillAdapter(this, null);
        // When the list scrolls near its end, the adapter calls onLoadMoreRequested, using the
        // RecyclerView passed here.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnBillHeaderClickListener(new FamilyCurrencyBillAdapter.OnBillHeaderClickListener() {
            @Override
            public void onBillHeaderClick() {
                datePicker.a().show(getSupportFragmentManager(), "year_month");
            }
        });

        recyclerView.setAdapter(adapter);

        datePicker = new a_2.a()
                .a(Type.YEAR_MONTH)
                .a("日期选择")
                .a(getResources().getColor(R.color.line_background))
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.black))
                .a(this);
        requestTag = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's item list, not the adapter, decides whether to load. The spinner turned
        // on here is turned off in showBills when totalPage is 1.
        if (CollectionUtils.isEmpty(getMvpPresenter().getBillItems())) {
            refreshLayout.setRefreshing(true);
            getMvpPresenter().loadFirstPage(requestTag, String.valueOf(memberId));
        }
    }

    @Override
    public void onRefresh() {
        // A new timestamp gives the refresh its own tag, separate from earlier loads.
        requestTag = String.valueOf(System.currentTimeMillis());
        getMvpPresenter().loadFirstPage(requestTag, String.valueOf(memberId));
    }

    @Override
    public void onLoadMoreRequested() {
        getMvpPresenter().loadNextPage(requestTag, String.valueOf(memberId));
    }

    @Override
    public void a(a_2 dialog, long millseconds) {
        // The received milliseconds become the tag, so later load-more requests carry it too. No
        // spinner is shown for this load.
        requestTag = String.valueOf(millseconds);
        getMvpPresenter().loadFirstPage(requestTag, String.valueOf(memberId));
    }

    @Override
    public void showBills(List<VMBillItemInfo> list, int totalPage, int currentPage) {
        // Branches on the page counts. A totalPage of 1 stops the spinner and hands list to the
        // adapter; list is used only in this branch. Otherwise a positive currentPage, say 2 of 3,
        // marks the load-more as complete and redraws, and a currentPage of 0 or less ends
        // load-more and hides its footer.
        if (totalPage == 1) {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        } else {
            if (currentPage > 0) {
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {
        toast(message);
    }

}
