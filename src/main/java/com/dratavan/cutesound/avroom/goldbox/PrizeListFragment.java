/*
 * Shows the prize list of one box, with the fragment's int argument passed to the view model as
 * the box id. It loads once in initiate and again on each swipe refresh. When a load finishes, it
 * shows the no-data state or hides the status view depending on whether the adapter holds items.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.databinding.RefreshListBinding;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.fragment_box_prize)
public class PrizeListFragment extends BaseBindingFragment<RefreshListBinding> implements SwipeRefreshLayout.OnRefreshListener {
    private PrizeListViewModel viewModel;
    private BaseAdapter<PrizeInfo> adapter;

    /**
     * Builds the fragment with the box type stored in its arguments, which initiate reads back.
     */
    public static PrizeListFragment newInstance(int type) {
        Bundle args = new Bundle();
        PrizeListFragment c = new PrizeListFragment();
        args.putInt("type", type);
        c.setArguments(args);
        return c;
    }

    @Override
    public void initiate() {
        // A missing argument falls back to 1.
        int type = getArguments().getInt("type", 1);

        viewModel = new PrizeListViewModel(type);
        mBinding.setViewModel(viewModel);

        adapter = new BaseAdapter<>(R.layout.list_item_price, 19);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.refreshLayout.setOnRefreshListener(this);

        loadPrizes(false);
        mBinding.setClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void loadPrizes(boolean isLoadMore) {
        // The request is tied to the fragment lifecycle, and the empty check runs after either
        // success or error.
        viewModel.loadData(isLoadMore).compose(bindToLifecycle()).doAfterTerminate(() -> {
            if (adapter.getItemCount() == 0) {
                showNoData();
            } else {
                hideStatus();
            }
        }).subscribe();
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads from the first page.
        loadPrizes(false);
    }
}
