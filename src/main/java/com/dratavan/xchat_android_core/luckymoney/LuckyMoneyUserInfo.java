/*
 * Lombok data bean for one user's red packet entry: identity, amount, luckiest flag and
 * timestamps.
 */
package com.dratavan.xchat_android_core.luckymoney;

import lombok.Data;

@Data
public class LuckyMoneyUserInfo {
    private String uid;
    private String avatar;
    private String nick;
    private double amount;
    private boolean luckiest;
    private long createTime;
    private long updateTime;
}
