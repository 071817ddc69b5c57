/*
 * Shows the user's friends. It reads friend account ids from IMFriendModel, loads their user info
 * in one request and passes the built items to the adapter's setNewData. Reloads come from two
 * sources: a relationship-event stream subscribed in initiate, which refetches only the accounts
 * an event carries, and an EventBus UserInfo event, which refetches the whole friend list after a
 * short delay. There is no paging. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.public_chat_hall.bean.FriendItem;
import com.dratavan.cutesound.public_chat_hall.adapter.PublicChatHallFriendListAdapter;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表Fragment;
 */
public class PublicChatHallFriendListFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Survives view recreation; it is null until the first initiate.
     */
    private PublicChatHallFriendListAdapter adapter = null;

    public static PublicChatHallFriendListFragment newInstance() {
        return new PublicChatHallFriendListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so UserInfo events reach onLoginUserInfoUpdateEvent for as long as the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the register in onCreate, or EventBus keeps a reference to this fragment
        // and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }


    @Override
    public void onFindViews() {
        swipeRefreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initiate() {
        swipeRefreshLayout.setEnabled(false); //取消下拉刷新
        if (adapter == null) {
            adapter = new PublicChatHallFriendListAdapter(getActivity());
            // A new LayoutManager is made each time because one instance can be attached to only
            // one RecyclerView.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The initial load runs only when the adapter is new; a recreated view keeps the data
            // it already has.
            loadFriends();
        } else { //adapter已存在时，重新绑定一下recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        // A new subscription is added on every initiate and tracked in the composite disposable.
        Disposable disposable = IMNetEaseManager.get().getRelationShipEventObservable()
                .subscribe((Consumer<RelationShipEvent>) relationShipEvent -> {
                    handleRelationShipEvent(relationShipEvent);
                });
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onSetListener() {

    }

    private void handleRelationShipEvent(RelationShipEvent event) {
        // Only event code 2 triggers a load, and it uses just the accounts carried by the event;
        // any other code is ignored.
        if (event.event == 2) {
            loadFriendUserInfo(event.accounts);
        }
    }

    private void loadFriends() {
        List<String> friendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
        loadFriendUserInfo(friendsAccounts);
    }

    /**
     * 加载用户信息列表;
     *
     * @param accounts
     */
    private void loadFriendUserInfo(List<String> accounts) {
        // With no accounts it shows the no-data state and sends no request.
        if (CollectionUtils.isEmpty(accounts)) {
            showNoData(getString(R.string.no_frenids_text));
            return;
        }
        List<Long> uids = new ArrayList<>(accounts.size());
        for (String account : accounts) {
            // Each account must parse as a long; a non-numeric account throws
            // NumberFormatException before any request is made.
            uids.add(Long.valueOf(account));
        }
        // The request is sent with the account strings.
        UserModel.get().loadUserInfoByUids(accounts).subscribe(new SingleObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the model emits a List of UserInfo.
                handleUserInfoList((List<UserInfo>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            public void handleUserInfoList(List<UserInfo> userInfoList) {
                List<FriendItem> friendItems = new ArrayList<>();
                for (UserInfo info : userInfoList) {
                    FriendItem friendItem = new FriendItem();
                    friendItem.setUserInfo(info);
                    friendItems.add(friendItem);
                }
                // Every successful load replaces the whole list shown.
                showFriendList(friendItems);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast; the status view and the current list stay as they
                // are.
                toast(e.getMessage());
            }
        });
    }

    /**
     * 显示好友列表;
     *
     * @param friendInfos
     */
    private void showFriendList(List<FriendItem> friendInfos) {
        // An empty result shows the no-friends state in place of the list.
        if (friendInfos == null || friendInfos.isEmpty()) {
            showNoData(getString(R.string.no_frenids_text));
        } else {
            hideStatus();
            adapter.setNewData(friendInfos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(UserInfo userInfo) {
        // Waits 250 ms on the RecyclerView's message queue, then refetches every friend account
        // and reloads their info.
        recyclerView.postDelayed(() -> {
            List<String> friendsAccounts = IMFriendModel.get().getMyFriendsAccounts();
            loadFriendUserInfo(friendsAccounts);
        }, 250L);
    }
}
