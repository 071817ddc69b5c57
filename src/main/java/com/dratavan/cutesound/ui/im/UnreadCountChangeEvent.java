/*
 * Immutable event carrying the new total of unread one-to-one chat messages.
 */
package com.dratavan.cutesound.ui.im;

/**
 * 私聊未读总数变化
 */
public class UnreadCountChangeEvent {
    private final int unreadCount;

    public UnreadCountChangeEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
