/*
 * Pairs a gift's URL with its cached file location, with accessors, equals and hashCode generated
 * by Lombok @Data.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftFileInfo implements Serializable {

    /**
     * 礼物地址
     */
    private String giftUrl;
    /**
     * 礼物缓存地址
     */
    private String giftFile;
}
