/*
 * Bus event that carries one Integer payload and passes it unchanged to BaseBusEvent.
 */
package com.dratavan.xchat_android_core.pay.event;

import com.dratavan.xchat_android_core.base.BaseBusEvent;

public class RecieveGiftKnapMsgEvent extends BaseBusEvent<Integer> {
    public RecieveGiftKnapMsgEvent(Integer data) {
        super(data);
    }
}
