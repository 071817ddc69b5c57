/*
 * Serializable holder of one receiving user's uid, nickname and avatar, with Lombok-generated
 * accessors.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 礼物接受者 Bean
 */

@Data
public class GiftReceiver implements Serializable {

    private long uid;

    private String nick;

    private String avatar;
}
