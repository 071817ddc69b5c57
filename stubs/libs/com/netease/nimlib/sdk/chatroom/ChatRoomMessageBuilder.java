// Stand-in for the IM SDK: builds chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ChatRoomMessage(roomId, MsgTypeEnum.custom, null, attachment);
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(roomId, MsgTypeEnum.text, text, null);
    }

    /** A tip shown only where it is made: it belongs to no room and is never sent. */
    public static ChatRoomMessage createTipMessage(String text) {
        return new ChatRoomMessage(null, MsgTypeEnum.tip, text, null);
    }

    /** An empty message of the room at time, as the anchor of a history query. */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.text, null, null);
        message.setTime(time);
        return message;
    }
}
