// Stand-in for the IM SDK: registers observers of incoming messages and of the server's notices.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {
    public static final String RECEIVE = "receiveMessage";
    public static final String NOTICE = "customNotification";
    public static final String BROADCAST = "broadcastMessage";

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImServer.observe(RECEIVE, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImServer.observe(NOTICE, observer, register);
    }

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        ImServer.observe(BROADCAST, observer, register);
    }

    /** Nothing recalls messages here, so these observers are never called. */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
    }
}
