/*
 * Turns one raw MsgListInfo into display-ready row fields. Empty avatar, nick and content become
 * "", and a deleted reference replaces the content with a fixed deleted notice. The creation time
 * is formatted through TimeUtil. The hint phrase is chosen by crossing the message type (like,
 * mention, comment) with the reference type (work or comment). A null info leaves every field at
 * its default: strings null except msgHint "", numbers 0 and the flag false. There are no setters,
 * so values are fixed once the constructor returns.
 */
package com.dratavan.cutesound.ui.im.adapter;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgListInfo;

public class MsgListInfoVM {
    /**消息类型-喜欢*/
    public static final int MSG_TYPE_LIKE = 1;
    /**消息类型-@我的*/
    public static final int MSG_TYPE_AT = 2;
    /**消息类型-评论*/
    public static final int MSG_TYPE_COMMENT = 3;
    /**指向的类型，作品*/
    public static final int REF_TYPE_WORKS = 1;
    /**指向的类型，评论*/
    private static final int REF_TYPE_COMMENT = 2;
    //喜欢资源类型(1-指向作品 2-评论)
    private static final String HINT_LIKE_WORKS = "赞了你的作品";
    private static final String HINT_LIKE_COMMENT = "赞了你的评论";

    //@我的资源类型(1-指向作品 2-评论)
    private static final String HINT_AT_WORKS = "在作品中提到了你";
    private static final String HINT_AT_COMMENT = "在评论中提到了你";

    //评论资源类型 (1-指向作品 2-回复)
    private static final String HINT_COMMENT_WORKS = "评论了你的作品";
    private static final String HINT_COMMENT_COMMENT = "回复了你的评论";

    private String worksId;//作品ID
    private long sourceUid;//用户ID
    private String userAvatar;
    private String userNick;
    private String content;//评论内容
    /**
     * Starts as "" so getMsgHint is non-null even when the constructor gets a null info.
     */
    private String msgHint = "";//消息提示语
    private String msgTime;
    private String cover;
    private int refType;
    private boolean refIsDeleted;

    /**
     * msgType is expected to be one of the MSG_TYPE_ constants; any other value leaves the hint
     * empty.
     */
    public MsgListInfoVM(MsgListInfo info, int msgType) {
        if (info != null) {
            worksId = info.getWorksId();
            sourceUid = info.getSourceUid();
            refIsDeleted = info.isRefIsDeleted();
            userAvatar = TextUtils.isEmpty(info.getSourceAvatar()) ? "" : info.getSourceAvatar();
            userNick = TextUtils.isEmpty(info.getSourceNick()) ? "" : info.getSourceNick();
            // The deleted check runs first, so a deleted reference shows the notice even if the
            // info still carries content text.
            if (info.isRefIsDeleted()) content = "内容已删除";
            else content = TextUtils.isEmpty(info.getContent()) ? "" : info.getContent();
            msgTime = TimeUtil.getTimeShowString(info.getCreateTime(), true);
            // Unlike avatar and nick, cover is copied as is and may be null or empty.
            cover = info.getCover();
            refType = info.getRefType();
            //消息提示语设置
            switch (msgType) {
                // Example: msgType 1 with refType 2 selects HINT_LIKE_COMMENT; refType 3 falls to
                // the else branch and gives "".
                case MSG_TYPE_LIKE:
                    if (info.getRefType() == REF_TYPE_WORKS) {
                        msgHint = HINT_LIKE_WORKS;
                    } else if (info.getRefType() == REF_TYPE_COMMENT) {
                        msgHint = HINT_LIKE_COMMENT;
                    } else {
                        msgHint = "";
                    }
                    break;
                // Same work/comment split as likes, with mention phrases.
                case MSG_TYPE_AT:
                    if (info.getRefType() == REF_TYPE_WORKS) {
                        msgHint = HINT_AT_WORKS;
                    } else if (info.getRefType() == REF_TYPE_COMMENT) {
                        msgHint = HINT_AT_COMMENT;
                    } else {
                        msgHint = "";
                    }
                    break;
                // For comments a reference type of 2 means a reply, so it gets the reply phrase.
                case MSG_TYPE_COMMENT:
                    if (info.getRefType() == REF_TYPE_WORKS) {
                        msgHint = HINT_COMMENT_WORKS;
                    } else if (info.getRefType() == REF_TYPE_COMMENT) {
                        msgHint = HINT_COMMENT_COMMENT;
                    } else {
                        msgHint = "";
                    }
                    break;
                // Unknown message types get no hint rather than a guessed phrase.
                default:
                    msgHint = "";
                    break;
            }
        }
    }

    public boolean isRefIsDeleted() {
        return refIsDeleted;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getContent() {
        return content;
    }

    public String getMsgHint() {
        return msgHint;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getCover() {
        return cover;
    }

    public String getWorksId() {
        return worksId;
    }

    public int getRefType() {
        return refType;
    }

    public long getSourceUid() {
        return sourceUid;
    }
}
