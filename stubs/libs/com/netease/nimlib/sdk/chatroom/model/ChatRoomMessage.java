// Stand-in for the IM SDK: a chat room message, with what it carries about its sender.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    private ChatRoomMessageExtension extension;

    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment);
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension extension) {
        this.extension = extension;
    }
}
