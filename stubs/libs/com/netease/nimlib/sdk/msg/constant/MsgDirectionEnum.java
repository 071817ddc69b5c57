// Stand-in for the IM SDK: direction of a message seen from its holder.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
