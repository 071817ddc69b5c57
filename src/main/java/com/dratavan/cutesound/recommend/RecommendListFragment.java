/*
 * Shows a paged list of recommendation cards for the type passed to newInstance. onResume and
 * pull-to-refresh reset to page 1 and load-more advances the page. requestData asks RecommendModel
 * for that page and hands the result or the error to an RVDelegate that fills the adapter and the
 * refresh layout. Type 1 uses RecommendNotUseAdapter and opens UseRecommendCardActivity on item
 * click, while other types use RecommendAdapter. Network callbacks swap the empty view; the
 * receiver registered in onCreateView is unregistered in onDestroyView.
 */
package com.dratavan.cutesound.recommend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.common.widget.StatusLayout;
import com.dratavan.cutesound.reciever.ConnectiveChangedReceiver;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.recommend.RecommendCard;
import com.dratavan.xchat_android_core.recommend.RecommendModel;

public class RecommendListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Card type read from the arguments, or 1 when the key is missing.
     */
    int type;
    Unbinder unbinder;
    private BaseQuickAdapter<RecommendCard, ? extends BaseViewHolder> adapter;
    private RVDelegate<RecommendCard> delegate;
    /**
     * 1-based page shared by refresh and load-more. It is reset to 1 on refresh, incremented on
     * load-more, and stepped back if that load fails.
     */
    int page = 1;
    final int pageSize = 20;

    /**
     * The type travels in the arguments bundle, so it is restored when the framework recreates the
     * fragment.
     */
    public static RecommendListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this empty constructor, and onCreate then reads
     * the type from the arguments.
     */
    public RecommendListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs creation through newInstance; with no arguments set, getArguments() returns null.
        type = getArguments().getInt("type", 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initViews uses the bound views, so it must follow ButterKnife.bind.
        initViews();
        // 注册网络监听
        ConnectiveChangedReceiver.getInstance().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including when returning from
        // UseRecommendCardActivity.
        onRefresh();
    }

    private void initViews() {
        // Only the unused tab (type 1) gets the adapter whose items lead to
        // UseRecommendCardActivity.
        adapter = type == 1 ? new RecommendNotUseAdapter() : new RecommendAdapter();
        // The delegate gets the same pageSize used in requests, so it can tell when a page came
        // back short.
        delegate = new RVDelegate.Builder<RecommendCard>()
                .setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setRefreshLayout(swipeRefresh)
                .setPageSize(pageSize)
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setDataStatus(this)
                .build();

        EmptyViewFactory.createEmptyView(getContext(), 4);

        swipeRefresh.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        if (type == 1) {
            adapter.setOnItemClickListener((adapter, view, position) -> {
                // this.adapter is needed because the lambda parameter named adapter shadows the
                // field; both refer to the same adapter.
                UseRecommendCardActivity.start(getActivity(), this.adapter.getItem(position));
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView. unbind then sets the view fields to null, so
        // later callbacks must not use them.
        ConnectiveChangedReceiver.getInstance().unregister(this);
        unbinder.unbind();
    }

    @SuppressLint("CheckResult")
    private void requestData(boolean isRefresh) {
        // For example, after two load-mores page is 3. If that request fails, doOnError steps page
        // back to 2 so the next load-more asks for 3 again. A failed refresh leaves page at 1.
        RecommendModel.get().backpackRecommend(type, page, pageSize)
                .doOnError(throwable -> {
                    if (!isRefresh) {
                        page--;
                    }
                    delegate.loadErr(isRefresh);
                })
                .subscribe(list -> delegate.loadData(list, isRefresh));
    }

    @Override
    public void onReloadData() {
        // Same as onRefresh, but it also calls showLoading.
        page = 1;
        requestData(true);
        showLoading();
    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData(true);
    }

    // 上拉加载
    @Override
    public void onLoadMoreRequested() {
        page++;
        requestData(false);
    }

    // 监听网络变化
    @Override
    public void change2NoConnection() {
        // The null check covers callbacks that arrive before initViews has created the adapter.
        super.change2NoConnection();
        if (adapter != null) {
            View emptyView = EmptyViewFactory.createEmptyView(getContext(), 1);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void connectiveMobileData() {
        // Mobile data is handled the same way as Wi-Fi.
        connectiveWifi();
    }

    @Override
    public void connectiveWifi() {
        if (adapter != null) {
            View emptyView = EmptyViewFactory.createEmptyView(getContext(), 4);
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void initiate() {

    }

    @Override
    public int getRootLayoutId() {
        // The layout is inflated in onCreateView, so no root layout id is supplied here.
        return 0;
    }
}
