package com.dratavan.xchat_android_core.friendscircle;

import java.util.List;

import lombok.Data;

/**
 * 作品评论; a reply carries parentId, the comment it hangs under.
 */
@Data
public class CommentInfo {
    private String id;
    private String parentId;
    private long uid;
    private String nick;
    private String avatar;
    private String content;
    private long createTime;
    private int likeCount;
    private boolean like;
    /** written by the work's author */
    private boolean author;
    private long worksUid;
    private long targetUid;
    private String targetNick;
    /** 3: a comment on the work itself, not a reply to someone */
    private int type;
    private long replyCount;
    private List<CommentInfo> replies;
}
