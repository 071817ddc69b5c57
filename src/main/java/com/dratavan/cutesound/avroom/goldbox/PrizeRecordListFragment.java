/*
 * Lists the current user's prize records in the order named by its "type" argument, which
 * PrizeRecordTabFragment sets to "time" or "worth". The first page loads in initiate, on swipe
 * refresh, on reload and whenever a PrizeRecordRefreshEvent arrives on RxBus. The next page loads
 * when the adapter asks for more. After each load, an empty adapter shows the no-data state;
 * otherwise the status view is hidden.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.databinding.FragmentRecyclerViewBindNoBgBinding;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.bus.RxBus;

import io.reactivex.functions.Consumer;

@ContentLayout(layout = R.layout.fragment_recycler_view_bind_no_bg)
public class PrizeRecordListFragment extends BaseBindingFragment<FragmentRecyclerViewBindNoBgBinding> implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private PrizeRecordViewModel viewModel;
    private BaseAdapter<PrizeInfo> adapter;

    @Override
    public void initiate() {
        // A missing argument falls back to "time".
        String type = getArguments().getString("type", "time");

        viewModel = new PrizeRecordViewModel(type);
        adapter = new BaseAdapter<>(R.layout.list_item_price_record, 19);
        mBinding.setViewModel(viewModel);

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.swipeRefresh.setOnRefreshListener(this);

        loadRecords(false);

        // The load-more listener is attached after the first load has been requested.
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);

        // The bus subscription is bound to the lifecycle, so events stop reloading once the
        // fragment is torn down.
        RxBus.getInstance().toObservable(PrizeRecordRefreshEvent.class).compose(bindToLifecycle()).subscribe((Consumer<PrizeRecordRefreshEvent>) e -> {
            loadRecords(false);
        });
    }

    private void loadRecords(boolean isLoadMore) {
        // The empty check runs after success or error, so a failed first load on an empty list
        // also shows no-data.
        viewModel.loadData(isLoadMore).compose(bindToLifecycle()).doAfterTerminate(() -> {
            if (adapter.getItemCount() == 0) {
                showNoData();
            } else {
                hideStatus();
            }
        }).subscribe();
    }

    public static PrizeRecordListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        PrizeRecordListFragment c = new PrizeRecordListFragment();
        c.setArguments(args);
        return c;
    }

    @Override
    public void onReloadData() {
        loadRecords(false);
        // Loading is shown after the request starts; the load's completion then replaces it via
        // the empty check.
        showLoading();
    }

    @Override
    public void onRefresh() {
        loadRecords(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Passing true asks the base view model to fetch the page after the current one.
        loadRecords(true);
    }
}
