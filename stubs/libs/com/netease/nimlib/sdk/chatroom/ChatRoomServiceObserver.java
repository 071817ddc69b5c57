// Stand-in for the IM SDK: registers observers of chat room messages, notifications and kick-outs.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

public class ChatRoomServiceObserver {
    static final String RECEIVE = "chatRoomMessage";
    static final String KICK_OUT = "chatRoomKickOut";

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ImServer.observe(RECEIVE, observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        ImServer.observe(KICK_OUT, observer, register);
    }

    /** The connection to a room never changes by itself here, so these observers are never called. */
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
    }
}
