/*
 * Lists the user's own cars in a two-column grid inside a MyDecorationActivity. It loads them from
 * CarModel whenever the fragment becomes visible and the supplied CarView reports that a refresh
 * is needed. The load result picks one of three states: error, empty, or a rendered list.
 * Rendering builds a new CarGarageAdapter and tells the host about every car marked in use.
 * Becoming visible also reports tab type 2 and the in-use car, or null for an empty garage.
 */
package com.dratavan.cutesound.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.decoration.SpacingDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.StatusRecyclerBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.decoration.adapter.CarGarageAdapter;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

/**
 * 我的车辆
 */
@ContentLayout(R.layout.fragment_my_car)
public class MyCarFragment extends BaseBindingFragment<StatusRecyclerBinding>
{
    /**
     * Ensures the loading state is shown only once, on the first activity creation while visible.
     */
    private boolean firstLoad = true;
    /**
     * Set only by newInstance, not kept in the arguments. While it is null, setUserVisibleHint
     * never starts a load.
     */
    private CarView carView;


    private MyDecorationActivity activity;
    private SpacingDecoration spacingDecoration;
    private CarGarageAdapter adapter;
    private RecyclerView recyclerView;

    public static MyCarFragment newInstance(CarView carView)
    {
        MyCarFragment fragment = new MyCarFragment();
        fragment.carView = carView;
        return fragment;
    }

    @Override
    public void initiate()
    {
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = (MyDecorationActivity) activity;


    }

    @Override
    public void onFindViews()
    {
        // The list stays hidden until renderCars has data, so the status views show on their own
        // first.
        recyclerView = mBinding.recyclerView;
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onSetListener()
    {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This only shows the loading state. The request itself starts from setUserVisibleHint
        // when carView.needsRefresh() is true, or from onReloadData.
        if (firstLoad && getUserVisibleHint())
        {
            firstLoad = false;
            showLoading();
        }
    }

    public CarGarageAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading and reporting are separate checks, so a visible fragment reports the cached
        // adapter state even while a new load is in flight.
        if (isVisibleToUser && carView != null && carView.needsRefresh())
        {
            loadMyCars();
        }
        if (isVisibleToUser && activity != null)
        {
            activity.setTabType(2);
            // selectCar is called for every car marked in use, and an empty list sends null to
            // clear the host. Before the first render the adapter is null, so nothing is reported.
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getCars()))
            {
                for (CarInfo carInfo : adapter.getCars())
                {
                    if (carInfo.isUsing())
                    {
                        activity.selectCar(carInfo);
                    }
                }
            } else if (adapter != null && CollectionUtils.isEmpty(adapter.getCars())){
                activity.selectCar((CarInfo) null);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void loadMyCars()
    {
        // Bound until DESTROY. Results are checked in order: a transport error gives showError;
        // success with an empty list gives showEmpty; success with items gives showCars; a failure
        // result gives showError carrying the code; null data gives showError.
        CarModel.get().getMyCars()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((data, error) -> {
                   if (error != null){
                       showError(new Throwable("网络异常，请稍后重试！"));
                   } else {
                       if (data != null && data.isSuccess()){
                           List<CarInfo> result = data.getData();
                           if (CollectionUtils.isEmpty(result)){
                               showEmpty();
                           } else{
                               showCars(result);
                           }
                       } else if (data != null && !data.isSuccess()){
                           showError(new Throwable("错误码：" + data.getCode()));
                       } else {
                           showError(new Throwable("未知错误"));
                       }
                   }
                });
    }

    @Override
    public void onReloadData()
    {
        // Shows the loading state before the request, so a retry replaces the error view at once.
        super.onReloadData();
        showLoading();
        loadMyCars();
    }

    public void showCars(List<CarInfo> result)
    {
        renderCars(result);
    }

    /**
     * Each call replaces the adapter and layout manager with new ones built from result, so stale
     * selection state from an earlier load is dropped.
     */
    void renderCars(List<CarInfo> result)
    {
        hideStatus();
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        adapter = new CarGarageAdapter(result, carView);
        recyclerView.setAdapter(adapter);
        // dp3 and the second dip2px result are computed but not used. Only dp2 feeds the
        // decoration.
        int dp2 = Utils.dip2px(mContext, 10);
        int dp3 = mContext.getResources().getDisplayMetrics().widthPixels;
        Utils.dip2px(mContext, 10);
        // One SpacingDecoration is kept. Removing it before adding it again keeps exactly one
        // instance attached across repeated renders, instead of stacking spacing.
        if (spacingDecoration == null)
        {
            spacingDecoration = new SpacingDecoration(0, dp2, true);
            recyclerView.addItemDecoration(spacingDecoration);
        } else
        {
            recyclerView.removeItemDecoration(spacingDecoration);
            recyclerView.addItemDecoration(spacingDecoration);
        }
        // The in-use car is pushed to the host straight after rendering, without waiting for a
        // visibility change.
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getCars())){
            for (CarInfo carInfo : adapter.getCars())
            {
                if (carInfo.isUsing())
                {
                    activity.selectCar(carInfo);
                }
            }
        }

    }

    /**
     * The Throwable is ignored. Every error path ends in the same network-error state, so the
     * codes built in loadMyCars are not shown.
     */
    public void showError(Throwable error)
    {
        showNetworkErr();
    }

    public void showEmpty()
    {
        showNoData("空荡荡的车库，一辆车都没有");
    }
}
