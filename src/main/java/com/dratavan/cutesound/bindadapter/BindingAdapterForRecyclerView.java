/*
 * Configures a RecyclerView from four layout attributes. Each is a factory that builds its part
 * from the view's context, and the adapter is fed the observable list of RankingItem.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.home.adapter.FindStarFamilyAdapter;
import com.dratavan.cutesound.home.viewmodel.RankingItem;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.BindingColorItemDecoration;
import com.dratavan.cutesound.ui.widget.recyclerview.layoutmanager.BindingLinearLayoutManager;

/**
 * 常用RecyclerView的bindingadapter定义
 */

public class BindingAdapterForRecyclerView {
    /**
     * requireAll true means this runs only when all four attributes are set in the layout.
     */
    @BindingAdapter(requireAll = true, value = {"RVLayoutManager", "RVItemDecoration", "RVAdapter", "RVItemList"})
    public static void setRecyclerViewAdapter(RecyclerView recyclerView,
                                              BindingLinearLayoutManager.BindingLinearLayoutManagerFactory linearLayoutManagerFactory,
                                              BindingColorItemDecoration.BindingColorItemDecorationFactory bindingColorItemDecorationFactory,
                                              FindStarFamilyAdapter.Factory adapterFactory,
                                              ObservableList<RankingItem> list) {

        // The layout manager and adapter are replaced on every call.
        recyclerView.setLayoutManager(linearLayoutManagerFactory.create(recyclerView.getContext()));
        // A decoration is added only when none exists, so rebinding does not stack another
        // decoration on top.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(bindingColorItemDecorationFactory.create(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapterFactory.create(recyclerView.getContext(), list));
    }
}
