// Stand-in for the IM SDK: a chat room notification: what happened, to whom, and the extension
// that came with it.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

/**
 * A null target leaves targets and targetNicks empty; otherwise each holds that member's account
 * or nick.
 */
public class ChatRoomNotificationAttachment extends NotificationAttachment {
    private final ArrayList<String> targets = new ArrayList<>();
    private final ArrayList<String> targetNicks = new ArrayList<>();
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, ChatRoomMember target, Map<String, Object> extension) {
        super(type);
        if (target != null) {
            targets.add(target.getAccount());
            targetNicks.add(target.getNick());
        }
        this.extension = extension;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
