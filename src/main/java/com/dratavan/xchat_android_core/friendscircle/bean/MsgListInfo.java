package com.dratavan.xchat_android_core.friendscircle.bean;

import lombok.Data;

/**
 * One friend circle message (like, @ or comment); refType 1 is a work, 2 a comment.
 */
@Data
public class MsgListInfo {
    private String worksId;
    private long sourceUid;
    private String sourceNick;
    private String sourceAvatar;
    private String content;
    private String cover;
    private long createTime;
    private int refType;
    private boolean refIsDeleted;
}
