/*
 * Holds a tax rate and tip text that init passes to the withdraw model.
 */
package com.dratavan.xchat_android_core.initial.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaxInfo implements Serializable {
    private double rate;
    private String tips;
}
