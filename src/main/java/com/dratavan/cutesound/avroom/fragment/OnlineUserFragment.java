/*
 * Shows the current room's online members in a paged list and keeps that list in step with room
 * events. Requests go from loadPage to the presenter with the page number and room id. Results
 * come back through showOnlineMembers, showMemberMessage or hideOnlineMembers, and each of these
 * first calls finishLoading. The adapter reports mic and member changes through the listener
 * methods, which pass the adapter's full list back to the presenter as page 1. The adapter must
 * exist before the first loadPage, because later pages read its data.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.f.d;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.OnlineUserAdapter;
import com.dratavan.cutesound.avroom.presenter.HomePartyUserListPresenter;
import com.dratavan.cutesound.avroom.view.OnlineMemberView;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import java.util.List;

/**
 * The current room's online members, page by page: pull down reloads page 1, pull up loads the
 * next page. Tapping a member opens the user card; the list follows mic and manager changes.
 */
@CreatePresenter(HomePartyUserListPresenter.class)
public class OnlineUserFragment extends BaseMvpFragment<OnlineMemberView, HomePartyUserListPresenter>
        implements OnlineMemberView, OnlineUserAdapter.OnlineUserListener, BaseQuickAdapter.OnItemClickListener {

    RecyclerView mRecyclerView;
    SmartRefreshLayout mRefreshLayout;
    RelativeLayout statusLayout;

    private OnlineUserAdapter adapter;
    /**
     * Last page shown. Only showOnlineMembers changes it, so a failed or empty later load leaves
     * it alone. For example, with page 2 shown and page 3 coming back empty, it stays 2 and the
     * next pull up asks for page 3 again.
     */
    private int page = 1;

    @Override
    public int getRootLayoutId() {
        return R.layout.approom_fragment_online_user;
    }

    @Override
    public void initiate() {
        // The adapter is created and wired before the first loadPage at the end of this method,
        // because loadPage reads adapter.getData() for any page after 1.
        adapter = new OnlineUserAdapter(false);
        adapter.setListener(this);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.a(new d() {
            @Override
            public void a_(h refreshLayout) {
                loadPage(1);
            }

            @Override
            public void a(h refreshLayout) {
                // This reads the page field, not a parameter, so the next page always follows the
                // last one that arrived with members.
                loadPage(page + 1);
            }
        });
        loadPage(1);
    }

    /**
     * The parameter shadows the field. The field is updated later, when the presenter answers.
     */
    private void loadPage(int page) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room no request is sent. finishLoading still runs, the same step every
        // presenter callback takes.
        if (roomInfo == null) {
            finishLoading();
            return;
        }
        // Page 1 passes null. A later page passes the list already shown to the presenter.
        getMvpPresenter().loadPageMembers(page, roomInfo.getRoomId(), page == 1 ? null : adapter.getData());
    }

    private void finishLoading() {
        mRefreshLayout.l();
        mRefreshLayout.m();
    }

    /**
     * Page 1 replaces the list, a later page is appended to it.
     */
    @Override
    public void showOnlineMembers(List<OnlineChatMember> members, int page) {
        finishLoading();
        if (page == 1) {
            this.page = 1;
            adapter.setNewData(members);
            // The empty view is set only when the first page comes back empty.
            if (members.isEmpty()) adapter.setEmptyView(getEmptyView(mRecyclerView, "暂无在线用户"));
        } else if (!members.isEmpty()) {
            this.page = page;
            adapter.addData(members);
        }
    }

    @Override
    public void showMemberMessage(String value, int page) {
        finishLoading();
        ToastUtils.show(value);
    }

    @Override
    public void hideOnlineMembers() {
        finishLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OnlineChatMember member = this.adapter.getItem(position);
        // Members without a chatRoomMember are ignored, so no dialog event is posted for them.
        if (member != null && member.chatRoomMember != null) {
            RxBus.getInstance().post(new ShowUserInfoDialog(member.chatRoomMember.getAccount(), -2));
        }
    }

    @Override
    public void onKicked() {
        // The parent is dismissed only when it is a DialogFragment. Allowing state loss lets the
        // dismissal still go through after the host's state is saved.
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }
    }

    // The updates below rewrite the whole shown list, so they are shown as page 1.
    @Override
    public void onMicUp(String account, List<OnlineChatMember> chatMemberList) {
        getMvpPresenter().updateMicMember(account, true, chatMemberList, 1);
    }

    @Override
    public void onMicDown(String account, boolean isKickMic, List<OnlineChatMember> chatMemberList) {
        getMvpPresenter().updateMicMember(account, false, chatMemberList, 1);
    }

    @Override
    public void onMemberChanged(String account, boolean isAdd, List<OnlineChatMember> chatMemberList) {
        getMvpPresenter().updateMemberManager(account, chatMemberList, isAdd, 1);
    }

    @Override
    public void onDestroyView() {
        // adapter is null if the view is destroyed before initiate ran. Room events are
        // unsubscribed before super.onDestroyView().
        if (adapter != null) adapter.unsubscribeRoomEvents();
        super.onDestroyView();
    }
}
