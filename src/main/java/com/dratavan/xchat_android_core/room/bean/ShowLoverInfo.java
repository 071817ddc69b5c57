/*
 * A Serializable holder of mic positions and uids; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShowLoverInfo implements Serializable {
    private int loverMicPosition;
    private int loverUid;
    private int myMicPosition;
    private int roomUid;
    private int uid;
    private int girlPosition;
    private int boyPosition;

    public ShowLoverInfo() {
    }

    /**
     * The arguments come in the order mine then lover's, and every other field stays 0.
     */
    public ShowLoverInfo(int myMicPosition, int loverMicPosition) {
        this.loverMicPosition = loverMicPosition;
        this.myMicPosition = myMicPosition;
    }
}
