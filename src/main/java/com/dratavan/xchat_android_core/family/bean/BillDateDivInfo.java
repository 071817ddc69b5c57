/*
 * Holds income and expense amounts for one date; Lombok generates accessors.
 */
package com.dratavan.xchat_android_core.family.bean;

import lombok.Data;

@Data
public class BillDateDivInfo {
    private String moneyName;
    private String date;
    private double income;
    private double expend;
}
