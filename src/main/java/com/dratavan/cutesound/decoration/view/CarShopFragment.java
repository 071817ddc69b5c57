/*
 * Shows a paged, two-column grid of CarInfo items from CarListViewModel inside a
 * DecorationStoreActivity. newInstance stores a position and a store uid. initiate builds the view
 * model and adapter, wires tap, child-tap, load-more and refresh listeners, and starts the first
 * load. Item taps move the adapter's selection and report the car to the host. Child taps ask the
 * host to preview the car. Becoming visible reports the tab and the selected car again.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LoadListBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.service.CarListViewModel;
import com.dratavan.cutesound.decoration.adapter.CarShopAdapter;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

/**
 * 车辆商店
 */
@ContentLayout(R.layout.fragment_rexylerview_bind)
public class CarShopFragment extends BaseBindingFragment<LoadListBinding>
{
    private CarListViewModel viewModel;
    private CarShopAdapter adapter;
    private DecorationStoreActivity activity;

    public CarShopFragment()
    {
    }

    /**
     * Returns null until initiate has run.
     */
    public CarShopAdapter getAdapter()
    {
        return adapter;
    }

    public static CarShopFragment newInstance(int position, String uid)
    {
        CarShopFragment fragment = new CarShopFragment();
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
    public void initiate()
    {
        viewModel = new CarListViewModel();
        if (getArguments() != null)
            viewModel.setStoreUid(getArguments().getString("uid"));
        mBinding.setViewModel(viewModel);
        adapter = new CarShopAdapter(R.layout.item_car_shop, 3);
        // The child-tap and item-tap listeners each check the host for null, so taps before
        // attach, or after it is lost, are dropped.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (activity != null)
                activity.showCarEffect((CarInfo) adapter.getData().get(position));
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Setting the position, then calling a full notifyDataSetChanged, redraws every cell
            // so the old highlight clears.
            this.adapter.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
            if (activity != null)
                activity.onCarSelected((CarInfo) adapter.getData().get(position));
        });
        adapter.setOnLoadMoreListener(() -> {
            loadCars(true, false);
        });
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            loadCars(false, false);
        });
        // Two columns here, against three in the other shop grids. An 8-unit dip2px padding wraps
        // the grid in place of a spacing decoration.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int dp4 = Utils.dip2px(mContext, 8);
        mBinding.recyclerView.setPadding(dp4, dp4, dp4, dp4);
        mBinding.recyclerView.setAdapter(adapter);

        // The replay of visibility is chosen by position 0, so only the instance created for that
        // position reports itself once its first load ends.
        loadCars(false, getArguments().getInt("position") == 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null)
        {
            // Tab index 2 is reported, then the selected car when the list still holds it.
            activity.setSelectedTab(2);
            if (!CollectionUtils.isEmpty(adapter.getData()) && adapter.getData().size() > adapter.getSelectedPosition())
                activity.onCarSelected(adapter.getData().get(adapter.getSelectedPosition()));
        }
    }

    private void loadCars(boolean isLoadMore, boolean isLastLoad)
    {
        // doAfterTerminate runs after success or error, unlike the success-only hook in the other
        // shop lists. So a failed first load still calls setUserVisibleHint with isLastLoad.
        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> setUserVisibleHint(isLastLoad))
                .subscribe();
    }
}
