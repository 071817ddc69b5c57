package com.dratavan.xchat_android_core.withdraw.bean;

import java.io.Serializable;

/**
 * Serializable holder of a user's withdrawal details, exposed as public fields with no accessors.
 */
public class WithdrawInfo implements Serializable {
    public long uid;
    public double diamondNum;
    public boolean isNotBoundPhone;
    public String alipayAccount;
    public String alipayAccountName;
}
