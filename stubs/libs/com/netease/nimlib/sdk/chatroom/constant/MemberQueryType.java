// Stand-in for the IM SDK: which chat room members a query lists (NORMAL: creator and managers,
// ONLINE_NORMAL: online members who are neither, GUEST: the same for visitors).
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}
