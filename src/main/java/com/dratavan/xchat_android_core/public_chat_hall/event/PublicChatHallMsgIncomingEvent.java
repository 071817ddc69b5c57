/*
 * Carries one hall message that was just added to the head of the manager's cached list.
 */
package com.dratavan.xchat_android_core.public_chat_hall.event;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PublicChatHallMsgIncomingEvent {
    private ChatRoomMessage chatRoomMessage;
}
