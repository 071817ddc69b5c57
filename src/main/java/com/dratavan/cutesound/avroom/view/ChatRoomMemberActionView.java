/*
 * MVP view callbacks for a chat room member change: a new role type for an account, or the removal
 * of a member.
 */
package com.dratavan.cutesound.avroom.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_library.base.MvpView;

public interface ChatRoomMemberActionView extends MvpView {

    void updateMemberRole(int roleType, String account);

    void removeMember(ChatRoomMember member);
}
