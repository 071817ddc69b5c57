/*
 * Shows a paged, three-column grid of HeadWearInfo items from HeadWearListViewModel for a store
 * uid inside a DecorationStoreActivity. newInstance packs position and uid. initiate builds the
 * view model and adapter, wires selection, load-more and refresh, and starts the first load. A tap
 * moves the adapter's selection and reports the item to the host. Becoming visible re-sends the
 * tab and the current selection.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LoadListBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.service.HeadWearListViewModel;
import com.dratavan.cutesound.decoration.adapter.HeadWearShopAdapter;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 头饰商店
 */
@ContentLayout(R.layout.fragment_rexylerview_bind)
public class HeadWearShopFragment extends BaseBindingFragment<LoadListBinding>
{
    private HeadWearListViewModel viewModel;
    private HeadWearShopAdapter adapter;
    private DecorationStoreActivity activity;

    public HeadWearShopFragment()
    {
    }


    /**
     * Returns null until initiate has run.
     */
    public HeadWearShopAdapter getAdapter()
    {
        return adapter;
    }

    public static HeadWearShopFragment newInstance(int position, String uid)
    {
        HeadWearShopFragment fragment = new HeadWearShopFragment();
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
            // Tab index 1 is reported, then the selected headwear if its index is still inside the
            // list.
            activity.setSelectedTab(1);
            if (!CollectionUtils.isEmpty(adapter.getData()) && adapter.getData().size() > adapter.getSelectedPosition())
                activity.onHeadwearSelected(adapter.getData().get(adapter.getSelectedPosition()));
        }
    }

    @Override
    public void initiate()
    {
        viewModel = new HeadWearListViewModel();
        viewModel.setStoreUid(getArguments().getString("uid"));
        mBinding.setViewModel(viewModel);
        adapter = new HeadWearShopAdapter(R.layout.item_head_wear, 9);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The old index is read before it is overwritten, so only the previous and the new
            // cells are rebound, with -1 passed through as the payload. For example, moving from 4
            // to 7 touches just cells 4 and 7.
            int selectedPosition = this.adapter.getSelectedPosition();
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyItemChanged(selectedPosition, -1);
            this.adapter.notifyItemChanged(position, -1);
            if (activity != null)
            {
                activity.onHeadwearSelected((HeadWearInfo) adapter.getData().get(position));
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            loadHeadWears(true, false);
        });
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            loadHeadWears(false, false);
        });
        mBinding.recyclerView.setAdapter(adapter);
        int dp4 = Utils.dip2px(mContext, 8);
        mBinding.recyclerView.setPadding(dp4, dp4, dp4, dp4);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        // Only the instance created with position 1 replays visibility after its first successful
        // load.
        loadHeadWears(false, getArguments().getInt("position") == 1);
    }

    private void loadHeadWears(boolean isLoadMore, boolean isLastLoad)
    {
        // Refresh and load-more pass false, so after them only super's hint handling runs. The
        // hook fires only on success and is lifecycle-bound.
        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterSuccess((Consumer<List>) result -> setUserVisibleHint(isLastLoad))
                .subscribe();
    }
}
