package com.dratavan.xchat_android_core.room.queue.bean;

import lombok.Data;

/**
 * A user on a mic seat, as a gift can be sent to them (micPosition -1: the owner's seat).
 */
@Data
public class MicMemberInfo {
    private long uid;
    private String nick;
    private String avatar;
    private int gender;
    private int micPosition;
    private boolean roomOwnner;
}
