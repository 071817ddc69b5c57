/*
 * Integer codes sent as the type query param, choosing which kind of bill record the shared
 * endpoint returns.
 */
package com.dratavan.xchat_android_core.bills.bean;

public class BillType {

    /**
     * 送礼支出明细
     */
    public static final int GIFT_EXPEND_RECORDS = 1;

    /**
     * 礼物收益明细
     */
    public static final int GIFT_INCOME_RECORDS = 2;

    /**
     * 金币收益已经红包任务收益
     */
    public static final int CHARGE_RECORDS = 3;

    /**
     * 提现明细
     */
    public static final int WITHDRAW_RECORDS = 4;
}
