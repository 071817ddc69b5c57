/*
 * Binding adapters that push list data and load-more state into a RecyclerView whose adapter is a
 * BaseAdapter, and attach a refresh listener to a SwipeRefreshLayout.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.BindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * RecyclerView Adapter 的bindadapter
 */

public class RvAdapter {

    @BindingAdapter(requireAll = false, value = {"date", "newData", "isLode", "error", "pageSize", "loadMoreListener"})
    public static  <T> void bindRvData(RecyclerView recyclerView,
                                                        List<T> lastData,
                                                        List<T> newData,
                                                        boolean isLoadMore,
                                                        Throwable e,
                                                        int pageSize,
                                                        BaseQuickAdapter.RequestLoadMoreListener listener) {

        // Nothing happens until an adapter is set on the view.
        BaseAdapter<T> adapter = (BaseAdapter<T>) recyclerView.getAdapter();
        if (adapter == null) return;
        if (listener != null) {
            adapter.setOnLoadMoreListener(listener, recyclerView);
        }
        // The whole list is replaced with lastData on every call; newData is used only to judge
        // whether another page may follow.
        adapter.setNewData(lastData);
        // An error marks load-more as failed and skips the page check.
        if (e != null) {
            adapter.loadMoreFail();
            return;
        }

        // A full page means more may follow; a short or null page ends load-more and hides the end
        // view. For example, pageSize 20 with 12 new items ends it. If pageSize is unset it is 0,
        // so any non-null newData counts as full.
        if (newData != null && newData.size() >= pageSize) {
            if (isLoadMore) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @BindingAdapter(requireAll = false, value = {"refreshAction"})
    public static void refresh(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }
}
