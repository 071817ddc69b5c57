/*
 * Holds one bound bank card from the server, with accessors generated by Lombok @Data. A
 * defaultFlag of 1 makes UnionPay preselect this card.
 */
package com.dratavan.xchat_android_core.pay.bean;

import lombok.Data;

@Data
public class BankCardBean {

    public static final int CARD_DEFAULT_PAY = 1;
    public static final int CARD_NOT_DEFAULT_PAY = 0;

    private int recordId;
    private int uid;
    private String bankCardNo;
    private int defaultFlag;
    private String bankName;
    private String bankLogo;
    private String cardType;

    public boolean isDefaultPaymentCard() {
        return this.defaultFlag == CARD_DEFAULT_PAY;
    }
}
