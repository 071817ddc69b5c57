/*
 * Describes one microphone slot in a chat room as public mutable fields: the slot's mic info, the
 * member occupying it, that member's gender and a gift-value record.
 */
package com.dratavan.xchat_android_core.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;

public class RoomQueueInfo {
    public RoomMicInfo mRoomMicInfo;
    //当麦序位置存在用户
    public ChatRoomMember mChatRoomMember;
    //性别
    public int gender;
    //收益
    public GiftValueData giftValueData = new GiftValueData();

    /**
     * Only the slot info and member are set here; gender stays 0 and giftValueData keeps its
     * freshly created instance until assigned.
     */
    public RoomQueueInfo(RoomMicInfo roomMicInfo, ChatRoomMember chatRoomMember) {
        this.mRoomMicInfo = roomMicInfo;
        this.mChatRoomMember = chatRoomMember;
    }

    @Override
    public String toString() {
        return "RoomQueueInfo{" +
                "mRoomMicInfo=" + mRoomMicInfo +
                ", mChatRoomMember=" + mChatRoomMember +
                ", gender=" + gender +
                ", giftValueData=" + giftValueData +
                '}';
    }
}
