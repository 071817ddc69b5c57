/*
 * Server order for UnionPay: the order number plus the bound cards to choose from.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.util.List;

import lombok.Data;

@Data
public class UnionPayOrder {

    private String orderNo;
    private List<BankCardBean> cardInfos;

}
