// Stand-in for the IM SDK: kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, tip, notification, custom
}
