/*
 * Connects a BaseQuickAdapter to a RecyclerView and sends each page of results either to a full
 * replacement (refresh) or to an append (load more). Each path updates the swipe-refresh spinner,
 * an optional status view and the adapter's load-more state. Instances come only from the nested
 * Builder, whose build() hands its fields to the private constructor. Callers then pass every page
 * to loadData with the same isRefresh flag used to request it, and report failures through
 * loadErr.
 */
package com.dratavan.cutesound.ui.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.dratavan.cutesound.base.IDataStatus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * 是否同时实现下拉刷新、加载更多功能？ recycler view delegate
 */
public class RVDelegate<T> {
    private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
    private int pageSize;
    private SwipeRefreshLayout refreshLayout;
    private IDataStatus dataStatus;
    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * Sets the layout manager and binds the adapter at once, so the Builder must have been given
     * both a RecyclerView and an adapter, or these calls fail with a NullPointerException.
     */
    private RVDelegate(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter,
                       RecyclerView.LayoutManager layoutManager,
                       RecyclerView recyclerView,
                       SwipeRefreshLayout refreshLayout,
                       IDataStatus dataStatus,
                       View emptyView, int pageSize) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.pageSize = pageSize;
        this.dataStatus = dataStatus;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;

        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
    }

    public void addData(List<T> data) {
        if (data != null) {
            adapter.addData(data);
        }
        // A null page, or one shorter than pageSize, is treated as the last page. With pageSize
        // 15, a page of 15 calls loadMoreComplete, while a page of 10 calls loadMoreEnd(true).
        if (data != null && data.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    public void setNewData(List<T> newData) {
        adapter.setNewData(newData);

        // The empty view is attached only when one was supplied and CollectionUtils reports the
        // new list empty.
        if (emptyView != null && CollectionUtils.isEmpty(newData)) {
            adapter.setEmptyView(emptyView);
        }

        // A first page shorter than pageSize turns load-more off. A null list leaves the adapter's
        // load-more setting unchanged.
        if (newData != null && newData.size() < pageSize) {
            adapter.setEnableLoadMore(false);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (dataStatus != null) {
            // The status view is hidden only when the new list has items; otherwise it shows the
            // no-data state.
            if (!CollectionUtils.isEmpty(newData)) {
                dataStatus.hideStatus();
            } else {
                dataStatus.showNoData();
            }
        }
    }

    public BaseQuickAdapter<T, ? extends BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void loadData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            setNewData(data);
        } else {
            addData(data);
        }
    }

    /**
     * 两种失败，一.加载更多中失败，二.刷新时失败
     *
     * @param isRefresh
     */
    public void loadErr(boolean isRefresh) {
        // A refresh failure stops the spinner and picks the status by connectivity: no-data when
        // the network is available, network error when it is not. A load-more failure only marks
        // the footer failed and keeps the items already shown.
        if (isRefresh) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);

            }
            if (dataStatus != null) {
                if (NetworkUtil.isNetAvailable(recyclerView.getContext())) {
                    dataStatus.showNoData();
                } else {
                    dataStatus.showNetworkErr();
                }
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    public static class Builder<T> {
        private BaseQuickAdapter<T, ? extends BaseViewHolder> adapter;
        /**
         * Page size defaults to 15 when setPageSize is not called.
         */
        private int pageSize = 15;
        private RecyclerView.LayoutManager layoutManager;
        private RecyclerView recyclerView;
        private SwipeRefreshLayout refreshLayout;
        private IDataStatus dataStatus; // 各种状态页面UI变化
        private View emptyView; // 无数据时展示

        public Builder<T> setAdapter(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.refreshLayout = refreshLayout;
            return this;
        }

        public Builder<T> setDataStatus(IDataStatus iDataStatus) {
            this.dataStatus = iDataStatus;
            return this;
        }

        public Builder<T> setEmptyView(View emptyView){
            this.emptyView = emptyView;
            return this;
        }

        public RVDelegate<T> build() {
            return new RVDelegate<T>(adapter, layoutManager, recyclerView,  refreshLayout, dataStatus, emptyView, pageSize);
        }
    }
}
