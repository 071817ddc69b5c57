package com.dratavan.xchat_android_core.room.bean;

/**
 * Bus event: open the user card of acount (micPosition -2: not from a mic seat).
 */
public class ShowUserInfoDialog {
    public final String acount;
    public final int micPosition;

    public ShowUserInfoDialog(String acount, int micPosition) {
        this.acount = acount;
        this.micPosition = micPosition;
    }
}
