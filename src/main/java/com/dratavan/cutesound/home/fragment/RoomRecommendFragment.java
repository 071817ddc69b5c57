/*
 * Shows the recommended-rooms tab as a two-column grid built from sectioned home data.
 * loadRecommendData, run at start and on pull-to-refresh, rebuilds the shared items list and
 * resets the page counter. In that list a banner goes first, and titled sections add either one
 * packed row of up to five rooms or individual grid cells. loadMoreRooms appends pages of 15 rooms
 * as grid cells and advances the counter on success. The span lookup makes type 3 items fill one
 * column and every other item the full width.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.RoomListBinding;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.home.adapter.HomeAdapter;
import com.dratavan.cutesound.home.viewmodel.HomeListViewModel;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.RoomRecommendInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@ContentLayout(value = R.layout.fragment_room_recommend)
public class RoomRecommendFragment extends BaseVmFragment {

    private HomeAdapter adapter;
    private List<HomeItem> items = new ArrayList<>();
    /**
     * Next page requested by loadMoreRooms; it starts at 2, is reset to 2 by each refresh and
     * grows only after a successful response.
     */
    private int page = 2;

    @Override
    protected BaseViewModel creatModel() {
        // Delegates to createModel so subclasses can supply a different HomeListViewModel.
        return createModel();
    }

    protected HomeListViewModel createModel() {
        return new HomeListViewModel();
    }

    @Override
    public void initiate() {
        ((RoomListBinding) mBinding).recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HomeAdapter(items);
        // Type 3 rooms fill one of the two columns, so two sit side by side; banners, titles and
        // packed rows span both.
        adapter.setSpanSizeLookup((gridLayoutManager, position) -> {
            if (adapter.getItem(position).getItemType() == 3) {
                return 1;
            }
            return gridLayoutManager.getSpanCount();
        });
        // Load-more is attached to the list but starts disabled.
        adapter.setOnLoadMoreListener(this::loadMoreRooms, ((RoomListBinding) mBinding).recyclerView);
        adapter.setEnableLoadMore(false);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(getActivity(), 4));
        ((RoomListBinding) mBinding).recyclerView.setAdapter(adapter);

        ((RoomListBinding) mBinding).swipeRefresh.setOnRefreshListener(() -> {
            loadRecommendData();
        });
        loadRecommendData();
    }

    @SuppressLint("CheckResult")
    private void loadMoreRooms() {
        HomeModel.get()
                .getNewHomeData(page, 15).compose(bindToLifecycle()).doOnError(throwable -> {
            adapter.loadMoreFail();
        }).subscribe(newHomeInfo -> {
            // Advances the page on any successful response, including an empty one.
            page++;
            if (null != newHomeInfo.listRoom) {
                for (HomeItem homeItem : newHomeInfo.listRoom) {
                    homeItem.setItemType(3);
                }
                adapter.addData(newHomeInfo.listRoom);
                // A short page ends paging, e.g. 12 rooms means no further pages, while exactly 15
                // keeps paging open; a null list ends it too.
                if (newHomeInfo.listRoom.size() < 15) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            } else {
                adapter.loadMoreEnd();
            }

        });
    }


    @SuppressLint("CheckResult")
    private void loadRecommendData() {
        HomeModel.get().getRoomHomeInfo()
                .compose(bindToLifecycle())
                .doOnError(e -> {
                    ((RoomListBinding) mBinding).swipeRefresh.setRefreshing(false);
                }).subscribe(list -> {
            // Resets paging and empties the items list, which the adapter also holds, before
            // rebuilding it.
            page = 2;
            items.clear();
            ((RoomListBinding) mBinding).swipeRefresh.setRefreshing(false);
            for (RoomRecommendInfo info : list) {
                if (info.getType() == 11) {
                    HomeItem banner = new HomeItem(11);
                    banner.topMsgInfos = info.getData();
                    // Inserted at index 0 so the banner leads the list wherever the server places
                    // it.
                    items.add(0, banner);
                } else if (info.getType() == 2) {
                    // The title is added only for non-empty sections; addRoomRow skips empty ones
                    // as well.
                    if (!CollectionUtils.isEmpty(info.getData())) {
                        HomeItem item = new HomeItem(4);
                        item.setTypeTitle(info.getTitle());
                        items.add(item);
                    }
                    addRoomRow(info.getData());
                } else if (info.getType() == 3) {
                    if (!CollectionUtils.isEmpty(info.getData())) {
                        HomeItem item = new HomeItem(4);
                        item.setTypeTitle(info.getTitle());
                        items.add(item);
                        // Marked type 3 so each room becomes a single grid cell.
                        for (HomeItem homeItem : info.getData()) {
                            homeItem.setItemType(3);
                        }
                        items.addAll(info.getData());
                    }
                }
            }
            adapter.setNewData(items);
            // Fewer than 10 items leave load-more switched off.
            if (items.size() < 10) {
                adapter.setEnableLoadMore(false);
            }
        });
    }

    /**
     * Packs rooms into one full-width row item of type 2: more than five are cut to the first
     * five, and fewer are padded with empty type 2 items, e.g. 3 rooms gain 2 placeholders. The
     * padding is added to the passed list itself.
     */
    private void addRoomRow(List<HomeItem> roomList) {
        if (CollectionUtils.isEmpty(roomList)) {
            return;
        }
        if (roomList.size() > 5) {
            roomList = roomList.subList(0, 5);
        }

        // 不足一行时用空房间补齐
        if (roomList.size() > 0 && roomList.size() < 5) {
            List<HomeItem> replenish = new ArrayList<>();
            // Placeholders are collected in a separate list so the bound 5 - roomList.size() stays
            // fixed while the loop runs; adding to roomList directly would shrink the bound on
            // each pass.
            for (int i = 0; i < 5 - roomList.size(); i++) {
                replenish.add(new HomeItem(2));
            }
            roomList.addAll(replenish);
        }
        HomeItem roomRow = new HomeItem(2);
        roomRow.roomList = roomList;
        items.add(roomRow);
    }
}
