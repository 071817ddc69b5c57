/*
 * Maps a chat-room message to the view holder class that renders it: a gift attachment gets the
 * gift-text holder, and every other message, including one with no attachment, gets the base text
 * holder.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;

import java.util.Arrays;
import java.util.List;

/**
 * 公聊大厅消息类型与 ViewHolder 的对应：礼物消息用礼物项，其余按文字显示
 */
public class ChatRoomMsgViewHolderFactory {

    /**
     * These are the only two classes getViewHolderByType can return, so the adapter can register
     * holders for exactly this list.
     */
    public static List<Class<? extends ChatRoomMsgViewHolderBase>> getAllViewHolders() {
        return Arrays.asList(ChatRoomMsgViewHolderBase.class, ChatRoomMsgViewHolderGiftText.class);
    }

    public static Class<? extends ChatRoomMsgViewHolderBase> getViewHolderByType(ChatRoomMessage message) {
        return message.getAttachment() instanceof GiftAttachment ? ChatRoomMsgViewHolderGiftText.class : ChatRoomMsgViewHolderBase.class;
    }
}
