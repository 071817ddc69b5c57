/*
 * Shows the current room's blacklist and lets the user remove entries. onCreate registers with
 * EventBus, shows a loading state and asks the presenter for the list, which answers through
 * showUserList, or clearMembers when nothing comes back. A remove tap opens a confirm dialog that
 * sends the update to the presenter, whose success callback setMemberOnline drops the user from
 * the adapter's data in place and refreshes the count. A String event carrying the current user's
 * uid closes the screen.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomBlackAdapter;
import com.dratavan.cutesound.avroom.view.MemberListView;
import com.dratavan.cutesound.avroom.presenter.RoomBlackPresenter;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RoomBlackPresenter.class)
public class RoomBlackListActivity extends BaseMvpActivity<MemberListView, RoomBlackPresenter>
        implements RoomBlackAdapter.OnRemoveClickListener, MemberListView {

    /**
     * Backs the list; setMemberOnline edits its data list directly instead of reloading from the
     * presenter.
     */
    private RoomBlackAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Count label, rewritten whenever the adapter's data changes so it matches the number of rows
     * shown.
     */
    private TextView countText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomBlackListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_black_list);


        initTitleBar("黑名单");
        initViews();
        // Must stay paired with the unregister in onDestroy; without it onMemberBeRemoveManager
        // never receives events.
        EventBus.getDefault().register(this);
        showLoading();
        // The first load and the retry listener both show loading before this call, so the
        // presenter's callbacks can clear that state with hideStatus or showNoData.
        loadBlackList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadBlackList() {
        getMvpPresenter().loadBlackList(500);
    }

    private void initViews() {
        countText = findViewById(R.id.count);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new RoomBlackAdapter(R.layout.list_item_room_black, 26);
        adapter.setRemoveListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onRemoveClick(final UserInfo userInfo) {
        getDialogManager().showOkCancelDialog("是否将" + userInfo.getNick() + "移除黑名单列表？", true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                // The room is read when OK is pressed, not when the dialog opens; with no current
                // room, OK does nothing and shows no message.
                RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (currentRoomInfo != null) {
                    // The uid is sent as a string, and the false flag marks this call as a
                    // removal.
                    getMvpPresenter().updateBlackList(currentRoomInfo.getRoomId(), String.valueOf(userInfo.getUid()), false);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry handler for the base activity's error or empty view; it repeats the same loading
        // path as onCreate.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadBlackList();
            }
        };
    }

    /**
     * Left empty because this screen updates rows through setMemberOnline.
     */
    @Override
    public void updateMember(int position, String s, boolean isAddOp) {

    }

    /**
     * Runs on the main thread and gets every String posted on the default bus, but only acts when
     * the parsed value equals the logged-in uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberBeRemoveManager(String uid) {
        if (AuthModel.get().getCurrentUid() == ParseUtils.toLong(uid)) {
            finish();
            toast(R.string.remove_room_manager);
        }
    }

    @Override
    public void showUserList(List<UserInfo> managers) {
        hideStatus();
        // Null and empty lists are treated alike: the no-data view is shown and the count is set
        // to 0.
        if (managers != null && managers.size() > 0) {
            adapter.setNewData(managers);
            countText.setText("黑名单" + managers.size() + "人");
        } else {
            showNoData("暂没有设置黑名单");
            countText.setText("黑名单0人");
        }
    }

    @Override
    public void clearMembers() {
        // Tells an empty result apart from a lost connection, so the user sees a network error
        // instead of an empty list when offline.
        if (NetworkUtils.isNetworkAvailable(context)) {
            showNoData("暂没有设置黑名单");
        } else {
            showNetworkErr();
        }
    }

    @Override
    public void setMemberOnline(ChatRoomMember member, boolean isInRoom) {
        // A null member returns early without showing the success toast.
        if (member == null) {
            return;
        }

        List<UserInfo> data = adapter.getData();
        if (!CollectionUtils.isEmpty(data)) {
            hideStatus();
            // Uses the iterator's remove so entries can be deleted while looping; every row whose
            // uid matches is removed, so duplicates go too. For example, account "123" removes the
            // UserInfo with uid 123.
            for (ListIterator<UserInfo> iterator = data.listIterator(); iterator.hasNext(); ) {
                UserInfo userInfo = iterator.next();
                if (Objects.equals(String.valueOf(userInfo.getUid()), member.getAccount())) {
                    iterator.remove();
                }
            }
            // A full refresh is needed because the list was changed behind the adapter's back.
            adapter.notifyDataSetChanged();
            countText.setText("黑名单" + data.size() + "人");
            if (data.size() == 0) {
                showNoData("暂没有设置黑名单");
            }
        } else {
            showNoData("暂没有设置黑名单");
            countText.setText("黑名单0人");
        }
        // The success toast appears in both branches, even when the list was already empty.
        toast("操作成功");
    }
}
