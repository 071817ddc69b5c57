/*
 * Shows the current user's fans in pages of 15 from AttentionModel, with pull-to-refresh,
 * load-more and follow-back. When hosted by SelectFriendActivity, it also sends gifts.
 * onRefreshing fetches page mCurrentCounter and routes the result to onGetMyFansList or
 * onGetMyFansListFail, which act only when the passed page type equals mPageType. Arguments from
 * either newInstance supply the page type, gift flag and item type, all read in onInitArguments.
 * The fragment is registered with EventBus between onViewCreated and onDestroyView, and its
 * handlers are marked @Subscribe on the main thread.
 */
package com.dratavan.cutesound.ui.relation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.cutesound.ui.relation.adapter.FansViewAdapter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansListFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private FansViewAdapter adapter;
    /**
     * 1-based page number; load-more increments it, refresh and reload reset it to 1, and a failed
     * later page rolls it back.
     */
    private int mCurrentCounter = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page type from the arguments; results carrying a different page type are ignored. It is 0
     * when the gift-sending newInstance was used.
     */
    private int mPageType;
    private List<FansInfo> mFansInfoList = new ArrayList<>();
    private Context mContext;
    private SelectFriendActivity friendActivity;
    private boolean isSend;//是否可以赠送礼物

    /**
     * Item type passed to the adapter; the value 5 makes item clicks open a P2P chat instead of
     * the personal homepage.
     */
    private int type;

    /**
     * 可以赠送礼物
     */
    public static FansListFragment newInstance(boolean isSend, int type) {
        // Stores only isSend and type, so page_type reads back as 0.
        FansListFragment fragment = new FansListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSend", isSend);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 不可以赠送礼物
     */
    public static FansListFragment newInstance(int pageType) {
        // Stores only page_type, so isSend reads back as false and type as 0.
        FansListFragment fragment = new FansListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Gift sending needs this host activity; under any other host friendActivity stays null
        // and send clicks do nothing.
        if (activity instanceof SelectFriendActivity) {
            friendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view's lifetime, so this fragment receives no events after
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if (arguments != null) {
            // Missing keys fall back to 0 and false, which lets one reader serve both factory
            // methods.
            mPageType = arguments.getInt("page_type");
            isSend = arguments.getBoolean("isSend");
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached context is used for the layout manager, dialogs, navigation and the network
        // check.
        mContext = getContext();
    }

    @Override
    public void onFindViews() {
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FansViewAdapter(mFansInfoList);
        adapter.setSend(isSend);
        adapter.setType(type);
        // Load-more moves to the next page and fetches it; if that page fails, onGetMyFansListFail
        // steps the counter back.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentCounter++;
                onRefreshing();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentCounter = 1;
                onRefreshing();
            }
        });
        // The adapter's empty view carries the no-fans text that an empty first page relies on.
        adapter.setEmptyView(getEmptyView(mRecyclerView, getString(R.string.no_fan_text)));
        adapter.setRylListener(new FansViewAdapter.OnItemClickListener() {
            @Override
            public void sendListener(FansInfo chatRoomMember) {
                // 礼物赠送
                if (friendActivity != null) {
                    friendActivity.confirmGift("" + chatRoomMember.getUid(), chatRoomMember.getAvatar(), chatRoomMember.getNick());
                }
            }

            @Override
            public void onItemClick(FansInfo fansInfo) {
                // Clicks on the entry with uid 90000000 are ignored.
                if (90000000L == fansInfo.getUid()) {
                    return;
                }
                if (type == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(fansInfo.getUid()));
                } else {
                    Navigator.openPersonalHomepage(mContext, fansInfo.getUid());
                }

            }

            @SuppressLint("CheckResult")
            @Override
            public void onAttentionBtnClick(FansInfo fansInfo) {
                // The progress dialog shown for follow-back is dismissed by onPraiseEvent on
                // success or by onPraiseFaith on failure.
                getDialogManager().showProgressDialog(mContext, getString(R.string.waiting_text));
                PraiseModel.get().praise(fansInfo.getUid(), true).subscribe(s -> {
                    onPraiseEvent();
                }, e -> onPraiseFaith(e.getMessage()));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void onRefreshing() {
        // Fetches 15 fans for the current user, and bindToLifecycle ties the subscription to the
        // fragment's lifecycle. The handlers get the current mPageType and mCurrentCounter, so the
        // page-type check always passes on this path.
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), mCurrentCounter, 15)
                .compose(bindToLifecycle())
                .subscribe((info, throwable) -> {
                    if (throwable != null) {
                        onGetMyFansListFail(throwable.getMessage(), mPageType, mCurrentCounter);
                    } else {
                        onGetMyFansList(info, mPageType, mCurrentCounter);
                    }
                });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void initiate() {
        // The first load shows the loading status until a result or failure handler hides or
        // replaces it.
        showLoading();
        onRefreshing();
    }

    public void onPraiseEvent() {
        getDialogManager().dismissDialog();
        // Redraws the rows after a follow-back; the data list itself is not modified here.
        if (!CollectionUtils.isEmpty(adapter.getData())) {
            adapter.notifyDataSetChanged();
        }
        toast(getString(R.string.fan_success));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanceledPraise(long uid) {
        // Clears the valid flag of every entry whose uid matches; entries already invalid stay
        // invalid. For example, if uid 7 is unfollowed, a valid row for 7 becomes invalid while a
        // valid row for 8 stays valid.
        List<FansInfo> data = adapter.getData();
        if (!CollectionUtils.isEmpty(data)) {
            for (FansInfo chatRoomMember : data) {
                if (chatRoomMember.isValid()) {
                    chatRoomMember.setValid(chatRoomMember.getUid() != uid);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraiseFaith(String msg) {
        toast(msg);
        getDialogManager().dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyFansList(FansListInfo list, int pageType, int pageCount) {
        // The refresh spinner stops for any matching page type, whether or not the page has
        // entries.
        mCurrentCounter = pageCount;
        if (pageType == mPageType) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (list == null || CollectionUtils.isEmpty(list.getFansList())) {
                // An empty first page clears the list and hides the status view, leaving the
                // adapter's empty view to show.
                if (mCurrentCounter == 1) {
                    mFansInfoList.clear();
                    adapter.setNewData(mFansInfoList);
                    hideStatus();
                } else {
                    // An empty later page tells the adapter there is no more data.
                    adapter.loadMoreEnd(true);
                }
            } else {
                hideStatus();
                // Page 1 rebuilds mFansInfoList from the response and hands that list to the
                // adapter; later pages are appended through addData.
                if (mCurrentCounter == 1) {
                    mFansInfoList.clear();
                    List<FansInfo> fanList = list.getFansList();
                    mFansInfoList.addAll(fanList);
                    adapter.setNewData(mFansInfoList);
                    if (fanList.size() < 15) { // 不够一页就设置没有更多
                        adapter.setEnableLoadMore(false);
                    }
                } else {
                    adapter.loadMoreComplete();
                    adapter.addData(list.getFansList());
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyFansListFail(String error, int pageType, int pageCount) {
        mCurrentCounter = pageCount;
        if (pageType == mPageType) {
            if (mCurrentCounter == 1) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A first-page failure shows the network error only when the device is offline;
                // otherwise the status view is hidden and the error is shown as a toast.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    showNetworkErr();
                } else {
                    hideStatus();
                    toast(error);
                }
            } else {
                // A failed later page steps back: if page 3 fails, the counter is left at 2, so
                // the next load-more requests page 3 again.
                mCurrentCounter--;
                adapter.loadMoreFail();
                toast(error);
            }
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Reload from the status view shows the loading status and restarts at page 1.
        mCurrentCounter = 1;
        showLoading();
        onRefreshing();
    }
}
