/*
 * Shows the current user's friends and, depending on its arguments, either opens a chat or hands a
 * chosen friend to SelectFriendActivity. Friend accounts from IMFriendModel are turned into uids,
 * resolved through UserModel into a LinkedHashMap of UserInfo, and flattened in map order into the
 * adapter. The list reloads at start, on a relationship event with code 2, after a current-user
 * update and on IM login. The last two, like the map, also arrive through EventBus, which is
 * registered between onViewCreated and onDestroyView. newInstance stores the send flag and type,
 * and initiate reads them before setting up the adapter.
 */
package com.dratavan.cutesound.ui.im.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private FriendListAdapter adapter;
    /**
     * The last list handed to the adapter; item clicks look up positions here rather than in the
     * adapter's data.
     */
    private List<UserInfo> infoList;

    /**
     * 是否是选择好友模式
     */
    private boolean send;
    /**
     * Set only when attached to a SelectFriendActivity and null otherwise, which turns off both
     * confirmGift paths.
     */
    private SelectFriendActivity selectFriendActivtiy;

    /**
     * Read from the arguments and 0 when absent; the values 4 and 5 change how item clicks are
     * handled.
     */
    private int type;

    public static FriendListFragment newInstance(boolean isSend, int type) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSend", isSend);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivtiy = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView, so the @Subscribe methods get events only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        adapter = new FriendListAdapter(R.layout.list_item_friend, 26);
        if (getArguments() != null) {
            send = getArguments().getBoolean("isSend");
            type = getArguments().getInt("type", 0);
        }
        // Send mode and type are copied to the adapter before any data is set, so the first rows
        // already use them.
        adapter.setSend(send);
        adapter.setType(type);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click (the send button) confirms the friend only when the host is
                // SelectFriendActivity.
                if (selectFriendActivtiy != null) {
                    UserInfo userInfo = (UserInfo) adapter.getData().get(position);
                    selectFriendActivtiy.confirmGift(userInfo.getUid() + "", userInfo.getAvatar(), userInfo.getNick());
                }
            }
        });
        // Lets the header and footer stay visible together with the empty view.
        adapter.setHeaderAndEmpty(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_frenids_text)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a missing or empty list. position indexes infoList, which setData
            // keeps equal to the adapter's data.
            if (infoList != null && infoList.size() > 0 && infoList.get(position) != null) {
                UserInfo item = infoList.get(position);
                // Type 4 with the selection activity attached confirms the friend. Otherwise,
                // outside send mode, type 5 opens the room chat screen and any other type opens
                // the regular one; in send mode such a tap does nothing.
                if (type == 4 && selectFriendActivtiy != null) {
                    selectFriendActivtiy.confirmGift(item.getUid() + "", item.getAvatar(), item.getNick());
                } else if (!send) {
                    if (type == 5) {
                        NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(item.getUid()));
                    } else {
                        NimP2PMessageActivity.start(getActivity(), String.valueOf(item.getUid()));
                    }
                }
            }
        });
        // Shows the friend list at once, then follows relationship events until the lifecycle
        // binding ends the subscription.
        loadFriends();
        IMNetEaseManager.get().getRelationShipEventObservable().compose(bindToLifecycle()).subscribe(relationShipEvent -> onGetRelationShipEvent(relationShipEvent));
    }

    @Override
    public void onSetListener() {

    }

    private void loadFriends() {
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        onFriendListUpdate(accounts);
    }

    private void onGetRelationShipEvent(RelationShipEvent relationShipEvent) {
        // Only event code 2 triggers a reload from the accounts it carries; every other code is
        // ignored.
        switch (relationShipEvent.event) {
            case 2:
                onFriendListUpdate(relationShipEvent.accounts);
                break;
            default:
                break;
        }
    }

    public void onFriendListUpdate(List<String> accounts) {
        // Null accounts leave the current list untouched.
        if (accounts == null) return;
        List<Long> uidList = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            // Each account string is parsed as a uid, so "10086" becomes 10086L.
            uidList.add(ParseUtils.parseLong(accounts.get(i)));
        }
        // The returned map is applied at once. Because onRequestUserInfoMap is also an EventBus
        // subscriber, any LinkedHashMap posted on the bus replaces the list as well.
        onRequestUserInfoMap(UserModel.get().getCacheThenServerUserInfoMapByUidList(uidList));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoMap(LinkedHashMap<Long, UserInfo> userInfoMap) {
        hideStatus();
        // Values are copied in the map's iteration order. A null or empty map yields an empty
        // list, which brings up the empty view.
        List<UserInfo> infoList = new ArrayList<>();
        if (userInfoMap != null && userInfoMap.size() > 0) {
            for (Map.Entry<Long, UserInfo> entry : userInfoMap.entrySet()) {
                infoList.add(entry.getValue());
            }
        }
        setData(infoList);
    }

    private void setData(List<UserInfo> infoList) {
        // The field is replaced before the adapter data, so item clicks and rows index the same
        // list.
        this.infoList = infoList;
        if (infoList != null) {
            hideStatus();
            adapter.setNewData(infoList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        // Reloads 250 ms after any current-user update; the posted user info itself is not used.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
                onFriendListUpdate(accounts);
            }
        }, 250);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginSuccess(LoginInfo loginInfo) {
        // After an IM login, the friend accounts are read again and the list is rebuilt.
        List<String> accounts = IMFriendModel.get().getMyFriendsAccounts();
        onFriendListUpdate(accounts);
    }
}
