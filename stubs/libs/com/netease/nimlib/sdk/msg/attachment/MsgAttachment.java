// Stand-in for the IM SDK: the payload of a custom or notification message.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
