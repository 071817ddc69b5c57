/*
 * Carries a gift id and a sent count; @Data also generates setters, so both fields stay mutable
 * after construction.
 */
package com.dratavan.xchat_android_core.gift.event;

import lombok.Data;

/**
 * 礼物赠送后，在背包页更新礼品数量
 */
@Data
public class UpdateKnapEvent {

    private int giftId;
    private int sendNumber;

    public UpdateKnapEvent(int giftId, int sendNumber) {
        this.giftId = giftId;
        this.sendNumber = sendNumber;
    }
}
