// Stand-in for the IM SDK: one session in an account's recent contacts, with its last message time
// and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private long time;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** A message of this session arrived at time; unread says whether it counts as unread. */
    public void update(long time, boolean unread) {
        this.time = Math.max(this.time, time);
        unreadCount = unread ? unreadCount + 1 : unreadCount;
    }

    public void clearUnread() {
        unreadCount = 0;
    }
}
