/*
 * Shows the current room's managers in a list under a count label, with the layout built in code.
 * loadManagerList(500) is sent on create, on reload and after any role update, and the answer
 * comes back through showUserListItems or clearUserList. Tapping a manager asks for confirmation
 * and then calls markManager with false. removeMember, when it is called, drops that user locally
 * without reloading. Every change to the list ends in showCount, which keeps the label in step
 * with the adapter.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomUserAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomManagerPresenter;
import com.dratavan.cutesound.avroom.view.UserListView;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The current room's managers. Removing one asks first, then takes the manager role away; the
 * count label reads "管理员N人" for the list shown.
 */
@CreatePresenter(RoomManagerPresenter.class)
public class RoomManagerListActivity extends BaseMvpActivity<UserListView, RoomManagerPresenter>
        implements UserListView, RoomUserAdapter.UserClickListener {

    private RoomUserAdapter adapter;
    private TextView countText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomManagerListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setId(R.id.title_bar);
        root.addView(titleBar);
        countText = new TextView(this);
        int padding = ScreenUtil.dip2px(15);
        countText.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(countText);
        FrameLayout statusLayout = new FrameLayout(this);
        statusLayout.setId(R.id.status_layout);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomUserAdapter(this);
        adapter.setUserClickListener(this);
        recyclerView.setAdapter(adapter);
        statusLayout.addView(recyclerView);
        root.addView(statusLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initTitleBar("管理员");
        showLoading();
        getMvpPresenter().loadManagerList(500);
    }

    @Override
    public void onReloadDate() {
        showLoading();
        getMvpPresenter().loadManagerList(500);
    }

    @Override
    public void showUserListItems(List<UserInfo> members) {
        hideStatus();
        // Wrapping the members in a new ArrayList gives the adapter a list of its own, and never
        // null, even when members is null.
        adapter.setUsers(members == null ? new ArrayList<>() : new ArrayList<>(members));
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void clearUserList() {
        adapter.setUsers(new ArrayList<>());
        adapter.notifyDataSetChanged();
        showCount();
        // showReload runs after showCount has already called showNoData for the zero count, so the
        // reload state is the last one requested.
        showReload();
    }

    private void showCount() {
        int count = adapter.getItemCount();
        // The count comes from the adapter, so with 3 users the label reads "管理员3人"; at 0 the
        // empty state is shown as well.
        countText.setText("管理员" + count + "人");
        if (count == 0) showNoData("暂没有设置管理员");
    }

    @Override
    public void onUserClick(UserInfo user) {
        // Nothing changes until the user confirms, and the question names the user's nick.
        getDialogManager().showOkCancelDialog("是否将" + user.getNick() + "移除管理员列表？", true, () -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            // With no current room, confirming does nothing.
            if (roomInfo != null) {
                getMvpPresenter().markManager(roomInfo.getRoomId(), String.valueOf(user.getUid()), false);
            }
        });
    }

    /**
     * A member whose manager role was taken away leaves the list.
     */
    @Override
    public void removeMember(ChatRoomMember member) {
        if (member == null) return;
        for (Iterator<UserInfo> iterator = adapter.getUsers().iterator(); iterator.hasNext(); ) {
            // Users are matched by turning their numeric uid into a string and comparing it with
            // the member's account, so uid 10086 matches account "10086". Every matching entry is
            // removed, and a null account matches none.
            if (Objects.equals(String.valueOf(iterator.next().getUid()), member.getAccount())) iterator.remove();
        }
        adapter.notifyDataSetChanged();
        showCount();
        toast("操作成功");
    }

    @Override
    public void updateMemberRole(int roleType, String account) {
        // Both arguments are ignored; any role change reloads the whole list.
        getMvpPresenter().loadManagerList(500);
    }
}
