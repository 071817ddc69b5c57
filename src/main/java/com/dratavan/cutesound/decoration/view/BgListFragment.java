/*
 * Shows a paged, three-column grid of BgInfo items from BgListViewModel inside a
 * DecorationStoreActivity and passes taps on to that host. newInstance puts a position and a uid
 * into the arguments. onAttach keeps the host. initiate reads the arguments, wires the view model,
 * adapter and listeners, and starts the first load. Tapping a cell updates the adapter's selection
 * and reports the item, and a child tap asks the host to preview it. When the fragment becomes
 * visible, the tab and the current selection are reported again.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LoadListBinding;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.decoration.adapter.BgAdapter;
import com.dratavan.cutesound.decoration.service.BgListViewModel;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

@ContentLayout(R.layout.fragment_rexylerview_bind)
public class BgListFragment extends BaseVmFragment
{
    /**
     * Set in onAttach by casting, so this fragment can only be attached to a
     * DecorationStoreActivity. The visibility hook null-checks it because the hint can arrive
     * before attach.
     */
    private DecorationStoreActivity activity;
    private BgAdapter adapter;

    @Override
    protected BaseViewModel creatModel()
    {
        return createViewModel();
    }


    /**
     * Position and uid go into the arguments bundle so initiate can read them later. The uid
     * becomes the view model's store uid, and the position decides whether the first load replays
     * visibility.
     */
    public static BgListFragment newInstance(int position, String uid)
    {
        BgListFragment fragment = new BgListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (DecorationStoreActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null)
        {
            // Tab index 3 is reported to the host, and the current selection is reported only when
            // the list still holds it.
            activity.setSelectedTab(3);
            // The size check keeps a stale selected index away from get. For example, selected
            // index 5 after a refresh to 3 items reports nothing.
            if (!CollectionUtils.isEmpty(adapter.getData()) && adapter.getData().size() > adapter.getSelectedPosition()) {
                activity.onBackgroundSelected(adapter.getData().get(adapter.getSelectedPosition()));
            }
        }
    }

    @Override
    public void initiate()
    {
        ((BgListViewModel) getViewModel()).setStoreUid(getArguments().getString("uid"));
        ((LoadListBinding) mBinding).setViewModel((BaseListViewModel) getViewModel());
        // Both tap listeners below use the field adapter rather than the lambda parameter, so they
        // always act on this fragment's single adapter instance.
        adapter = new BgAdapter(R.layout.item_bg, 2);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
            activity.onBackgroundSelected(this.adapter.getData().get(position));
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            activity.showBackgroundEffect(this.adapter.getItem(position));
        });
        adapter.setOnLoadMoreListener(() -> {
            loadBgData(true, false);
        });

        ((LoadListBinding) mBinding).swipeRefresh.setOnRefreshListener(() -> {
            loadBgData(false, false);
        });
        ((LoadListBinding) mBinding).recyclerView.setAdapter(adapter);
        ((LoadListBinding) mBinding).recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        int dp1 = Utils.dip2px(mContext, 10);
        ((LoadListBinding) mBinding).recyclerView.addItemDecoration(new SpacingDecoration(dp1, dp1, true));

        // With position 2, the first load ends by calling setUserVisibleHint(true), so the host
        // gets the tab and the selection once data has arrived.
        loadBgData(false, getArguments().getInt("position") == 2);
    }

    /**
     * Refresh and load-more pass false, so after them setUserVisibleHint(false) only reaches
     * super. The callback runs only after a successful load, and bindToLifecycle ties the request
     * to the fragment's lifecycle.
     */
    private void loadBgData(boolean isLoadMore, boolean isLastLoad)
    {
        ((BgListViewModel) getViewModel()).loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterSuccess((Consumer<List>) bgInfos -> setUserVisibleHint(isLastLoad))
                .subscribe();
    }

    protected BgListViewModel createViewModel()
    {
        return new BgListViewModel();
    }
}
