/*
 * Serializable holder for a gift list and its version string, with Lombok-generated accessors.
 */
package com.dratavan.xchat_android_core.gift.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GiftListInfo implements Serializable {
    private List<GiftInfo> gift;
    private String giftVersion;
}
