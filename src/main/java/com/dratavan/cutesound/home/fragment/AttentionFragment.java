/*
 * Shows the current user's followed accounts as a paged list with pull-to-refresh and load-more.
 * Arguments from newInstance set the mode: isSend turns on the adapter's edit mode and hides the
 * toolbar, and type decides what a row click does. Every load goes through loadAttentions, which
 * fetches one page of 15 for the field pageIndex. The result goes to onAttentionLoaded or
 * onAttentionError, which keeps or rolls back the page counter. Follow, unfollow and
 * profile-update events from EventBus reload from the first page while the view exists.
 */
package com.dratavan.cutesound.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.home.adapter.AttentionListAdapter;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注列表
 *
 */
public class AttentionFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AttentionListAdapter adapter;
    private List<AttentionInfo> attentionList = new ArrayList<>();

    /**
     * One-based page number of the current request. refresh and onReloadData reset it to 1, and
     * each load-more raises it by one.
     */
    private int pageIndex = 1;

    private boolean isSend;
    /**
     * Click mode from the arguments. The value 5 opens a private chat from a row, 4 and 5 both
     * hide the toolbar, and the value is also passed to the adapter.
     */
    private int type;

    private SelectFriendActivity selectFriendActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only set when hosted by SelectFriendActivity. In any other host, onSendMessage does
        // nothing.
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    public static AttentionFragment newInstance(boolean isSend, int type) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSend", isSend);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the refresh subscribers below only
        // fire while a view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void onFindViews() {
        // Without arguments, isSend stays false and type stays 0, so the toolbar shows and rows
        // open the profile page.
        if (getArguments() != null) {
            isSend = getArguments().getBoolean("isSend");
            type = getArguments().getInt("type");
        }
        if (isSend || type == 4 || type == 5) {
            mView.findViewById(R.id.tool_bar).setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) mView.findViewById(R.id.user_live_recyclerView);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // 下拉刷新
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(refreshListener);
        // The adapter is built over attentionList. Its listeners need isSend and type, which
        // onFindViews has already read.
        adapter = new AttentionListAdapter(attentionList);
        adapter.setEditMode(isSend);
        adapter.setClickMode(type);
        adapter.setActionListener(new AttentionListAdapter.OnAttentionActionListener() {

            @Override
            public void onEnterRoom(AttentionInfo info) {
                if (type == 5) { //p2p聊天
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(info.getUid()));
                } else {
                    Navigator.openPersonalHomepage(getContext(), info.getUid());
                }
            }

            @Override
            public void onFindHim(AttentionInfo info) {
                // Only a user who is currently in a room has a room to open; otherwise the tap
                // does nothing.
                if (info.getUserInRoom() != null) {
                    AVRoomActivity.start(getContext(), info.getUserInRoom().getUid());
                }
            }

            @Override
            public void onSendMessage(AttentionInfo info) {
                if (selectFriendActivity != null) {
                    // The host receives the chosen user's uid as text, together with the avatar
                    // and nick.
                    selectFriendActivity.confirmGift(info.getUid() +"", info.getAvatar(), info.getNick());
                }
            }

        });
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_attention_text)));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves forward before the request. If that page fails,
                // onAttentionError moves it back, so the next load-more asks for the same page
                // again.
                pageIndex = pageIndex + 1;
                loadAttentions();
            }
        }, recyclerView);
    }

    @Override
    public void initiate() {
        recyclerView.setAdapter(adapter);
        // The first load shows the loading state, which the page-1 handling in onAttentionLoaded
        // or onAttentionError later replaces.
        showLoading();
        loadAttentions();
    }

    public void refresh() {
        pageIndex = 1;
        loadAttentions();
    }

    private void loadAttentions() {
        // Requests page pageIndex with a page size of 15 and unsubscribes when the fragment's
        // lifecycle ends. Both callbacks read the field pageIndex when the response arrives, not
        // when the request was made.
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), pageIndex, 15)
                .compose(bindToLifecycle())
                .doOnError(throwable -> {
                    onAttentionError(throwable.getMessage(), pageIndex);
                })
                .subscribe(list -> {
                    onAttentionLoaded(list, pageIndex);
                });
    }

    public void onAttentionLoaded(List<AttentionInfo> lists, int pageIndex) {
        this.pageIndex = pageIndex;
        if (!CollectionUtils.isEmpty(lists)) {
            // Page 1 replaces the whole list. A first page shorter than 15, for example 9 rows,
            // means no further page exists, so load-more is switched off.
            if (this.pageIndex == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                attentionList.clear();
                adapter.setNewData(lists);
                if (lists.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // Later pages are appended, and the load-more footer is reset for the next
                // request.
                adapter.loadMoreComplete();
                adapter.addData(lists);
            }
        } else {
            // An empty first page clears the adapter so its empty view shows. An empty later page
            // marks load-more as ended.
            if (this.pageIndex == 1) {
                refreshLayout.setRefreshing(false);
                adapter.setNewData(null);
                hideStatus();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    public void onAttentionError(String error, int pageIndex) {
        this.pageIndex = pageIndex;
        // A failed first page shows the network error state. A failed later page rolls the counter
        // back by one, for example from 3 to 2, so the next load-more retries page 3; the error
        // message also shows as a toast.
        if (this.pageIndex == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.pageIndex = pageIndex - 1;
            adapter.loadMoreFail();
            toast(error);
        }
    }

    /**
     * Follow, unfollow and current-user update events each reload the list from page 1; the event
     * values themselves are not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(long uid) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(long uid) {
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        refresh();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Retry from the error state: start again at page 1 behind the loading view.
        pageIndex = 1;
        showLoading();
        loadAttentions();
    }

}
