/*
 * One entry of a family transaction history: user, title, description, date, the amount in data
 * with its currency name, and type.
 */
package com.dratavan.xchat_android_core.family.bean;

import lombok.Data;

/**
 * 家族交易明细信息
 */
@Data
public class TransactionRecordInfo {

    private long uid;
    private String title;
    private String desc;
    private String avatar;
    private String date;
    private double data;
    private String moneyName;
    //1：充值；2：捐赠
    private int type;
}
