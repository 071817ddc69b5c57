package com.dratavan.xchat_android_core.room.ktv.event;

/**
 * The first video frame of uid arrived (a singer's MV is on).
 */
public class RemoteVideoEvent {
    private final int uid;

    public RemoteVideoEvent(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
