// Stand-in for the IM SDK: a change of the current account's connection to a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

public class ChatRoomStatusChangeData {
    public StatusCode status;
    public String roomId;
}
