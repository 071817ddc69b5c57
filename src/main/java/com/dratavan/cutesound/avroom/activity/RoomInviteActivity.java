/*
 * Builds its screen in code, loads invitable members page by page through RoomInvitePresenter and
 * returns the tapped member to the caller. Paging state lives in four fields. loadPage sets
 * loading and asks for a page, and the callbacks showManagerMembers and showMemberMessage clear
 * it, so at most one request is in flight. page records only the last page that loaded, and an
 * empty page sets noMore, which stops all further requests.
 */
package com.dratavan.cutesound.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.InviteMemberAdapter;
import com.dratavan.cutesound.avroom.presenter.RoomInvitePresenter;
import com.dratavan.cutesound.avroom.view.ChatRoomMemberView;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.List;

/**
 * Picks a room member who is not on a mic, to invite onto the given mic. The choice goes back to
 * the caller as result 100 with the extras "account" and "position"; more members load when the
 * list is scrolled to its end.
 */
@CreatePresenter(RoomInvitePresenter.class)
public class RoomInviteActivity extends BaseMvpActivity<ChatRoomMemberView, RoomInvitePresenter>
        implements ChatRoomMemberView, InviteMemberAdapter.MemberClickListener {

    private InviteMemberAdapter adapter;
    private int micPosition;
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    /**
     * The caller gets the result under request code 200.
     */
    public static void start(Activity activity, int micPosition) {
        Intent intent = new Intent(activity, RoomInviteActivity.class);
        intent.putExtra("position", micPosition);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves micPosition at Integer.MIN_VALUE, and that value is returned as
        // "position" unchanged.
        micPosition = getIntent().getIntExtra("position", Integer.MIN_VALUE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setId(R.id.title_bar);
        root.addView(titleBar);
        FrameLayout statusLayout = new FrameLayout(this);
        statusLayout.setId(R.id.status_layout);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteMemberAdapter(this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only on a downward scroll that has reached the bottom. For example, after
                // page 1 loads, page is 1, so this asks for page 2. If page 2 fails, page stays 1
                // and the next scroll to the bottom asks for page 2 again.
                if (dy > 0 && !view.canScrollVertically(1)) loadPage(page + 1);
            }
        });
        statusLayout.addView(recyclerView);
        root.addView(statusLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initTitleBar("邀请上麦");
        showLoading();
        loadPage(1);
    }

    private void loadPage(int page) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // No request is made while one is pending, after an empty page or without a current room.
        // The parameter shadows the page field.
        if (loading || noMore || roomInfo == null) return;
        loading = true;
        getMvpPresenter().loadInviteMembers(page, roomInfo.getRoomId());
    }

    @Override
    public void showManagerMembers(List<ChatRoomMember> chatRoomMemberList, int page) {
        loading = false;
        hideStatus();
        // page advances only here, on a successful answer, even when that answer is empty.
        this.page = page;
        if (chatRoomMemberList == null || chatRoomMemberList.isEmpty()) {
            // An empty later page just ends paging with no message, and the members already shown
            // stay.
            noMore = true;
            if (page == 1) showNoData("暂无可邀请的成员");
            return;
        }
        // Members are appended, so the pages pile up in load order.
        adapter.addMembers(chatRoomMemberList);
    }

    /**
     * A failed page: page 1 offers a reload, a later one only tells the message.
     */
    @Override
    public void showMemberMessage(String message, int page) {
        loading = false;
        if (page == 1) {
            showReload();
        } else {
            toast(message);
        }
    }

    @Override
    public void onClick(ChatRoomMember member) {
        Intent data = new Intent();
        data.putExtra("account", member.getAccount());
        data.putExtra("position", micPosition);
        // Result code 100 carries the chosen account together with the mic position this screen
        // was started with.
        setResult(100, data);
        finish();
    }

    @Override
    public void onReloadDate() {
        showLoading();
        loadPage(1);
    }

    /**
     * Both online-member callbacks of ChatRoomMemberView are left empty; this screen ignores them.
     */
    @Override
    public void showOnlineMembers(List<OnlineChatMember> members, int type) {
    }

    @Override
    public void hideOnlineMembers() {
    }

    @Override
    protected void onDestroy() {
        adapter.dispose();
        super.onDestroy();
    }
}
