/*
 * Model contract that sends a chat room message and is told when a room message was sent.
 */
package com.dratavan.xchat_android_core.kick;

import com.dratavan.xchat_android_core.base.IModel;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface IKickModel extends IModel {

    void sendMessage(ChatRoomMessage message);

    void onSendRoomMessageSuccess(ChatRoomMessage message);
}
