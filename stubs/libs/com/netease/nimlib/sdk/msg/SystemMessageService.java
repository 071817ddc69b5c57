// Stand-in for the IM SDK: system messages (none are sent here, so there is nothing to count).
package com.netease.nimlib.sdk.msg;

public class SystemMessageService {
    public void resetSystemMessageUnreadCount() {
    }
}
