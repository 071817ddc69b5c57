/*
 * Holds the user's balances; @Data gives accessors to the public fields as well as the private
 * ones.
 */
package com.dratavan.xchat_android_core.pay.bean;

import lombok.Data;

/**
 * 钱包信息
 */
@Data
public class WalletInfo {
    private long uid;
    public double goldNum;
    public double diamondNum;
    public double nobleGoldNum;
    public double chargeGoldNum;
    private int depositNum;
    /**
     * 兑换码充值到账的金币
     */
    private int amount;
}
