// Stand-in for the IM UI kit's MessageListPanelHelper: tells the open message lists of messages added or cleared elsewhere.
// It also keeps the ids of the messages the kit has seen (received, or sent through it) so that a session's
// list can be read back from the IM service (MsgService.queryMessageListByUuidBlock, which gives the current
// account's copies).
package com.netease.nim.uikit.business.session.helper;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageListPanelHelper {
    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();
    private final List<MessageListPanelEx> panels = new CopyOnWriteArrayList<>();
    private final Set<String> uuids = new LinkedHashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MessageListPanelHelper getInstance() {
        return INSTANCE;
    }

    public void register(MessageListPanelEx panel, boolean register) {
        if (register) {
            panels.add(panel);
        } else {
            panels.remove(panel);
        }
    }

    public synchronized void record(IMMessage message) {
        uuids.add(message.getUuid());
    }

    /** The session's messages the IM service holds for the current account, oldest first. */
    public synchronized List<IMMessage> query(String sessionId, SessionTypeEnum type) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage m : NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(new ArrayList<>(uuids))) {
            if (sessionId.equals(m.getSessionId()) && m.getSessionType() == type) {
                found.add(m);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(a.getTime(), b.getTime()));
        return found;
    }

    public void notifyAddMessage(IMMessage message) {
        record(message);
        main.post(() -> {
            for (MessageListPanelEx p : panels) {
                p.onIncomingMessage(Collections.singletonList(message));
            }
        });
    }

    public void notifyClearMessages(String sessionId) {
        main.post(() -> {
            for (MessageListPanelEx p : panels) {
                if (p.getSessionId().equals(sessionId)) {
                    p.clear();
                }
            }
        });
    }
}
