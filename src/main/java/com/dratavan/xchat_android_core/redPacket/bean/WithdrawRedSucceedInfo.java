package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * 红包提现结果: the red packet balance left.
 */
@Data
public class WithdrawRedSucceedInfo {
    private double packetNum;
}
