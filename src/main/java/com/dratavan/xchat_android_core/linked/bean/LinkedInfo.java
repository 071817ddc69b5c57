package com.dratavan.xchat_android_core.linked.bean;

import lombok.Data;

/**
 * Where an install or launch link came from: the sharing channel and user, and for type "2" the
 * room to open.
 */
@Data
public class LinkedInfo {
    private String type;
    private String channel;
    private String uid;
    private String roomUid;
}
