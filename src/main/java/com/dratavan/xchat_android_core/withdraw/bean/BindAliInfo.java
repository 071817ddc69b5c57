/*
 * Payload of the bind reply; Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.dratavan.xchat_android_core.withdraw.bean;

import lombok.Data;

@Data
public class BindAliInfo {


    private long uid;

    private boolean hasRegPacket;

    private String alipayAccount;

    private String alipayAccountName;
}
