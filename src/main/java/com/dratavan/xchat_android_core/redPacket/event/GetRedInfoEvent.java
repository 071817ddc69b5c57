/*
 * Carries the outcome of a red-packet info fetch on the EventBus, built either from the
 * RedPacketInfo or from an error message through BaseDataEvent.
 */
package com.dratavan.xchat_android_core.redPacket.event;

import com.dratavan.xchat_android_core.base.BaseDataEvent;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;

/**
 * 获取红包信息event
 */
public class GetRedInfoEvent extends BaseDataEvent<RedPacketInfo> {

    public GetRedInfoEvent(RedPacketInfo result) {
        super(result);
    }

    public GetRedInfoEvent(String error) {
        super(error);
    }
}
