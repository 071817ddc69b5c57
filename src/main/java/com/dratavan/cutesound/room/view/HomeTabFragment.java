/*
 * Shows one tab of home items in a two-column grid. The first page loads the first time the tab
 * becomes visible, and later pages load through the adapter's load-more callback. newInstance puts
 * the tab id in the arguments bundle, and onAttach reads it back, so it is set before any load.
 * Pull-to-refresh resets page to 1 and replaces the list, while load-more increments page and
 * appends. The items list is shared with the adapter, so loadData changes it in place and then
 * notifies the adapter.
 */
package com.dratavan.cutesound.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.databinding.CommonRecyclerBinding;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(R.layout.fragment_room_common)
public class HomeTabFragment extends BaseVmFragment<CommonRecyclerBinding, BaseViewModel> {
    /**
     * Set on the first visible hint so that coming back to the tab does not reload it; after that,
     * reloads come only from refresh or load-more.
     */
    private boolean loaded = false;
    private List<HomeItem> items = new ArrayList<>();
    private HomeAdapter adapter;
    /**
     * One-based page number sent with each request; it is changed before a load starts and rolled
     * back in onError when a load-more fails.
     */
    private int page = 1;

    private int tabId;

    public HomeTabFragment() { }

    public static HomeTabFragment newInstance(int tabId) {
        Bundle bundle = new Bundle();
        bundle.putInt("tab_id", tabId);
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
        } else {
            // -1 marks a fragment created without arguments; it is still sent to the request as
            // the tab id.
            tabId = -1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded) {
            loaded = true;
            loadData(true);
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    public void onFindViews() {
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HomeAdapter(items);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), 4));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                          @Override
                                          public void onLoadMoreRequested() {
                                              page += 1;
                                              loadData(false);
                                          }
                                      }
                ,mBinding.recyclerView);
        // Load-more stays off until a refresh returns at least one full page of 15 items.
        adapter.setEnableLoadMore(false);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadData(true);
        });
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {

    }

    @SuppressLint("CheckResult")
    private void loadData(boolean refresh) {
        HomeModel.get().getNewMainDataByTab(tabId, page, 15).compose(bindToLifecycle()).subscribe(new SingleObserver<List<HomeItem>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<HomeItem> homeItems) {
                if (refresh) {
                    items.clear();
                }

                for (int i = 0; i < homeItems.size(); i++) {
                    // Each returned item is set to item type 3 before it is appended, whatever
                    // type it arrived with.
                    homeItems.get(i).setItemType(3);
                }
                items.addAll(homeItems);
                if (refresh) {
                    mBinding.swipeRefresh.setRefreshing(false);
                    // A full page turns load-more on: 15 items enables it, while 9 items only
                    // redraws the list and leaves load-more as it was.
                    if (items.size() >= 15) {
                        adapter.setNewData(items);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                    // A later page with fewer than 15 items counts as the end of the list, so
                    // loadMoreEnd stops further requests.
                    if (homeItems != null && homeItems.size() >= 15) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (refresh) {
                    mBinding.swipeRefresh.setRefreshing(false);
                } else {
                    // Undoes the increment from onLoadMoreRequested so the next load-more asks for
                    // the same page again; a failed page 3 leaves page at 2.
                    page -= 1;
                    adapter.loadMoreFail();
                }
            }
        });
    }


}
