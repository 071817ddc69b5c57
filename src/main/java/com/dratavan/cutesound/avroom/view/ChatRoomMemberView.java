/*
 * Online-member view that also receives a list of manager members together with an int tag.
 */
package com.dratavan.cutesound.avroom.view;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public interface ChatRoomMemberView  extends OnlineMemberView {


    void showManagerMembers(List<ChatRoomMember> chatRoomMemberList, int tag);
}
