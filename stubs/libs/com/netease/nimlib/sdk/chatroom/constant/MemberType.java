// Stand-in for the IM SDK: roles of a chat room member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    CREATOR, ADMIN, NORMAL, GUEST
}
