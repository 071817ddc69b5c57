/*
 * Chooses the sender name shown for a chat-room message, trying each source in turn and stopping
 * at the first non-empty one.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class ChatRoomViewHolderHelper {

    /**
     * 发送者昵称：聊天室扩展里的昵称，其次消息自带昵称，再次用户资料，最后是账号
     */
    public static String getNameText(ChatRoomMessage message) {
        if (message.getChatRoomMessageExtension() != null && !TextUtils.isEmpty(message.getChatRoomMessageExtension().getSenderNick())) {
            return message.getChatRoomMessageExtension().getSenderNick();
        }
        if (!TextUtils.isEmpty(message.getFromNick())) {
            return message.getFromNick();
        }
        NimUserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // When the user info provider returns nothing, the raw account id is shown. A returned
        // info is used even if its name is empty.
        return info != null ? info.getName() : message.getFromAccount();
    }
}
