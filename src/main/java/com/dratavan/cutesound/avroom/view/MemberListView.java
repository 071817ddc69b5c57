/*
 * MVP view for a room member list. It can clear the list, refresh it by status and keyword with an
 * optional clear, mark one member online or on mic, and show user info entries.
 */
package com.dratavan.cutesound.avroom.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface MemberListView extends MvpView {

    void clearMembers();

    void updateMember(int status, String keyword, boolean clear);

    void setMemberOnline(ChatRoomMember member, boolean onMic);

    void showUserList(List<UserInfo> info);
}
