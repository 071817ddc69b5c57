package com.dratavan.xchat_android_core.room.bean;

/**
 * Bus event: the user card should offer the free mic seats to invite acount to.
 */
public class UpMic {
    public final String acount;

    public UpMic(String acount) {
        this.acount = acount;
    }
}
