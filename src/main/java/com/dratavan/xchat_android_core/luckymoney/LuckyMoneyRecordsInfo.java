/*
 * Pairs one red packet with the list of per-user records for it.
 */
package com.dratavan.xchat_android_core.luckymoney;

import java.util.List;

import lombok.Data;

@Data
public class LuckyMoneyRecordsInfo {
    private LuckyMoneyInfo redPacket;

    private List<LuckyMoneyUserInfo> records;
}
