package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * 提现记录: who withdrew how much.
 */
@Data
public class RedDrawListInfo {
    private String nick;
    private int packetNum;
}
