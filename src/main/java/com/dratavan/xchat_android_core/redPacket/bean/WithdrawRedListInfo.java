/*
 * One withdrawal option; isSelected is public view state beside the Lombok accessors.
 */
package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * 红包提现档位
 */
@Data
public class WithdrawRedListInfo {
    private int packetId;
    private int packetNum;
    public boolean isSelected;
}
