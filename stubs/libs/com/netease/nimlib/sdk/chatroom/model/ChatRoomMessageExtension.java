// Stand-in for the IM SDK: what a chat room message carries about its sender.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomMessageExtension {
    private final String senderNick;
    private final Map<String, Object> senderExtension;

    public ChatRoomMessageExtension(ChatRoomMember sender) {
        senderNick = sender.getNick();
        senderExtension = sender.getExtension();
    }

    public String getSenderNick() {
        return senderNick;
    }

    public Map<String, Object> getSenderExtension() {
        return senderExtension;
    }
}
