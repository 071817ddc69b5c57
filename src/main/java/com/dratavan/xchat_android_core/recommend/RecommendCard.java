/*
 * Serializable bean for one backpack recommendation card; Lombok @Data generates its getters,
 * setters, equals, hashCode and toString.
 */
package com.dratavan.xchat_android_core.recommend;

import java.io.Serializable;

import lombok.Data;

@Data
public class RecommendCard implements Serializable {
    private String cardName;
    private int count;
    private long validStartTime;
    private long validEndTime;
    private long useStartTime;
    private long useEndTime;
    private int status;
    private int days;
}
