// Stand-in for the IM SDK: kinds of chat room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomManagerAdd, ChatRoomManagerRemove, ChatRoomInfoUpdated, ChatRoomMyRoomRoleUpdated, ChatRoomQueueChange
}
