// Stand-in for the IM UI kit's MessageListPanelHelper: tells the open message lists of messages added or cleared elsewhere,
// and reads a session's list back from the current account's history on the IM service.
package com.netease.nim.uikit.business.session.helper;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageListPanelHelper {
    private static final MessageListPanelHelper INSTANCE = new MessageListPanelHelper();
    private final List<MessageListPanelEx> panels = new CopyOnWriteArrayList<>();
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

    /** The session's last messages (up to 100) the IM service holds for the current account, oldest first. */
    public List<IMMessage> query(String sessionId, SessionTypeEnum type) {
        return NIMClient.getService(MsgService.class).queryMessageListExBlock(
                MessageBuilder.createEmptyMessage(sessionId, type, 0), QueryDirectionEnum.QUERY_OLD, 100, true);
    }

    public void notifyAddMessage(IMMessage message) {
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
