// Stand-in for the IM SDK: a change of a chat room's queue (the mic seats): which key, and its
// new content.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Map;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final ChatRoomQueueChangeType changeType;
    private final String key;
    private final String content;

    public enum ChatRoomQueueChangeType {
        OFFER, POLL
    }

    public ChatRoomQueueChangeAttachment(ChatRoomQueueChangeType changeType, String key, String content, Map<String, Object> extension) {
        super(NotificationType.ChatRoomQueueChange, null, extension);
        this.changeType = changeType;
        this.key = key;
        this.content = content;
    }

    public ChatRoomQueueChangeType getChatRoomQueueChangeType() {
        return changeType;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
