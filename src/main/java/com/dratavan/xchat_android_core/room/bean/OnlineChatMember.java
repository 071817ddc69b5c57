/*
 * Pairs an SDK chat room member with three role flags. The fields are public and mutable, so list
 * code flips isOnMic and isAdmin in place and then re-sorts.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

/**
 * A chat room member as the online list shows it.
 */
public class OnlineChatMember {
    public ChatRoomMember chatRoomMember;
    public boolean isOnMic;
    public boolean isAdmin;
    public boolean isRoomOwer;

    public OnlineChatMember(ChatRoomMember chatRoomMember, boolean isOnMic, boolean isAdmin, boolean isRoomOwer) {
        this.chatRoomMember = chatRoomMember;
        this.isOnMic = isOnMic;
        this.isAdmin = isAdmin;
        this.isRoomOwer = isRoomOwer;
    }
}
