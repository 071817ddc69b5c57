package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * 红包信息: the user's red packet balance and invite rewards.
 */
@Data
public class RedPacketInfo {
    private String packetName;
    private double packetNum;
    private double chargeBonus;
    private int registerCout;
}
