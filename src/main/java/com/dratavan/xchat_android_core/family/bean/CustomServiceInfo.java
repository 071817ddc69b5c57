/*
 * Describes one customer-service contact, with Lombok generating accessors and equality.
 */
package com.dratavan.xchat_android_core.family.bean;

import lombok.Data;

@Data
public class CustomServiceInfo {
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_PHONE = 2;
    private String id;
    /**
     * Meant to hold TYPE_ONLINE or TYPE_PHONE, though nothing here limits it.
     */
    private int type;
    private String content;
    private String uid;
}
