package com.dratavan.xchat_android_core.withdraw.event;

import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;

/**
 * Posted after a withdraw exchange, with the server's answer.
 */
public class ExchangeInfoEvent {
    public final ExchangerInfo exchangerInfo;

    public ExchangeInfoEvent(ExchangerInfo exchangerInfo) {
        this.exchangerInfo = exchangerInfo;
    }
}
