/*
 * Callbacks for mic-seat actions: a seat click, a member change or leave on one seat, and lock,
 * unlock or clear of all seats.
 */
package com.dratavan.cutesound.avroom.adapter;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public interface MicActionListener {

    void onMicClick(int layoutPosition);

    void onMicMemberChange(int micPosition, ChatRoomMember toXchatRoomMember);

    void onMicLeave(final int micPosition);

    void onLockAll();

    void onUnlockAll();

    void onClearAll();
}
