/*
 * Wraps a list of bound cards together with maxBindNum, with Lombok accessors.
 */
package com.dratavan.xchat_android_core.pay.bean;

import java.util.List;

import lombok.Data;

@Data
public class BankCardListResp {

    private int maxBindNum;
    private List<BankCardBean> list;

}
