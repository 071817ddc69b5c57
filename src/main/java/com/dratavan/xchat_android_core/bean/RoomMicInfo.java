package com.dratavan.xchat_android_core.bean;

import lombok.Data;

/**
 * The state of one mic seat, kept as JSON in the chat room's queue under the seat's position.
 */
@Data
public class RoomMicInfo {
    /** -1 is the owner's seat */
    private int position;
    private boolean micLock;
    private boolean micMute;
    /** 贵宾位 */
    private boolean vip;
    /** who holds the seat while it is reserved; 0 none */
    private long uid;
    /** end of the reservation (server time, ms) */
    private long expiredTime;
    /** 相亲: 0 not chosen yet, 1 has chosen, 2 chosen by nobody */
    private int isChosen;
    /** 相亲: the seat this one chose */
    private int relationMicPosition;
}
