/*
 * Shows the logged-in user's fans in a list loaded 15 at a time, with pull-to-refresh switched
 * off. initiate builds the adapter once and asks for page 1, and the adapter's load-more callback
 * raises page and asks for the next one. Each response reaches showFansList or showLoadError
 * carrying the page field, so that field is the single cursor shared by loading, appending and
 * retry. onReloadData sets it back to 1 and starts again.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.CheckBox;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.public_chat_hall.bean.FansItem;
import com.dratavan.cutesound.public_chat_hall.adapter.PublicChatHallFansViewAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表Fragment;
 */

public class FansFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PublicChatHallFansViewAdapter adapter;
    private Context context;

    /**
     * A 1-based page cursor. It is raised before each load-more request and lowered again when
     * that request fails.
     */
    private int page = 1;

    /**
     * The backing list handed to the adapter when it is created; it is cleared when a non-empty
     * page 1 arrives.
     */
    private List<FansItem> fansItems = new ArrayList<>();

    public static FansFragment newInstance() {
        return new FansFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void onSetListener() {
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * 加载粉丝列表;
     */
    private void loadFansList() {
        // Asks for the field page, 15 per page, for the current uid. The callbacks read page when
        // the response arrives, not when the request was sent.
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), page, 15).
                subscribe(new SingleObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // The cast assumes the model emits a FansListInfo; any other type throws
                        // ClassCastException here.
                        handleFansList((FansListInfo) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adds the subscription to the fragment's composite disposable so it can
                        // be disposed along with the fragment's other subscriptions.
                        mCompositeDisposable.add(d);
                    }

                    public void handleFansList(FansListInfo fansListInfo) {
                        showFansList(fansListInfo, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadError(e.getMessage(), page);
                    }
                });
    }

    @Override
    public void initiate() {
        // Only the first call creates the adapter and starts the page-1 load. Later calls keep the
        // adapter and its data but still set the listeners again and attach the adapter again.
        if (adapter == null) {
            adapter = new PublicChatHallFansViewAdapter(fansItems);
            showLoading();
            loadFansList();
        }

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Log.e("PCHFansListFragment", "onSetListener: on item click in fans fragment---container");
            // The clicked child view must be, or contain, cb_friend; otherwise findViewById
            // returns null.
            CheckBox checkBox = view.findViewById(R.id.cb_friend);
            checkBox.setChecked(!checkBox.isChecked());
        });

        adapter.setOnLoadMoreListener(() -> {
            // The cursor is raised first so that loadFansList asks for the next page;
            // showLoadError steps it back if that request fails.
            page++;
            loadFansList();
        }, recyclerView);

        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示粉丝列表;
     *
     * @param fansList
     * @param page
     */
    public void showFansList(FansListInfo fansList, int page) {
        this.page = page;
        // An empty result means no fans at all on page 1, or the end of the data on a later page.
        if (!CollectionUtils.isEmpty(fansList.getFansList())) {
            List<FansItem> items = new ArrayList<>();
            for (FansInfo info : fansList.getFansList()) {
                FansItem item = new FansItem();
                item.setFansInfo(info);
                items.add(item);
            }
            // Page 1 replaces the list: it hides the status view, stops the refresh indicator and
            // hands the new items to the adapter.
            if (this.page == 1) {
                hideStatus();
                swipeRefreshLayout.setRefreshing(false);
                fansItems.clear();
                adapter.setNewData(items);
                // A first page shorter than 15 means there is nothing more to load; for example, 9
                // fans turns load-more off.
                if (items.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.loadMoreComplete();
            } else {
                // A later page ends the load-more state and appends its items after the earlier
                // pages.
                adapter.loadMoreComplete();
                adapter.addData(items);
            }
        } else {
            if (this.page == 1) {
                swipeRefreshLayout.setRefreshing(false);
                showNoData(getString(R.string.no_fan_text));
            } else {
                // A later page that comes back empty marks the end of the data for the adapter.
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * 加载粉丝列表出错;
     *
     * @param message
     * @param page
     */
    public void showLoadError(String message, int page) {
        this.page = page;
        if (this.page == 1) {
            swipeRefreshLayout.setRefreshing(false);
            // A failure on page 1 shows the network error state in place of the list.
            showNetworkErr();
        } else {
            // A failed later page steps the cursor back so the next load-more asks for the same
            // page again. For example, page 3 fails, page becomes 2, and the next scroll asks for
            // 3 again.
            this.page = page - 1;
            adapter.loadMoreFail();
            toast(message);
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Set before loading so the response takes the page-1 branch and replaces the list.
        page = 1;
        showLoading();
        loadFansList();
    }


}
