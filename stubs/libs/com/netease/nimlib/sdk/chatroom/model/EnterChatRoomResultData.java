// Stand-in for the IM SDK: what entering a chat room answers: the room and the answer's code.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
    private final ChatRoomInfo roomInfo;
    private final int resCode;

    public EnterChatRoomResultData(ChatRoomInfo roomInfo, int resCode) {
        this.roomInfo = roomInfo;
        this.resCode = resCode;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public int getResCode() {
        return resCode;
    }
}
