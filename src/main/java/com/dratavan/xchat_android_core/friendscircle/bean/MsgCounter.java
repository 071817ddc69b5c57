package com.dratavan.xchat_android_core.friendscircle.bean;

import lombok.Data;

/**
 * Unread friend circle messages: @, comments and likes.
 */
@Data
public class MsgCounter {
    private long uid;
    private int atCount;
    private int commentCount;
    private int likeCount;
}
