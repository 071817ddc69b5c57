/*
 * A voice work passed between screens either as a Parcelable or as Serializable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, with booleans stored as
 * ints 1 or 0. playing and playTime are transient and are not parcelled, so a rebuilt copy has
 * them false and 0 by either route.
 */
package com.dratavan.xchat_android_core.friendscircle;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

/**
 * 声音作品
 */
@Data
public class WorksInfo implements Parcelable, Serializable {
    private String id;
    private long uid;
    private String nick;
    private String avatar;
    private String cover;
    private String url;
    private String content;
    /** seconds */
    private int duration;
    private int likeCount;
    private int commentCount;
    private int shareCount;
    private boolean like;
    /** the current user follows the author */
    private boolean follow;
    /** 3: removed */
    private int status;
    /** the room the author is in, 0 for none */
    private long userInRoomUid;
    /** local play state, not sent */
    private transient boolean playing;
    private transient long playTime;

    public WorksInfo() {
    }

    /**
     * Must read the same types in the same order as writeToParcel; adding a field means adding it
     * at the same position in both, or every later field is misread.
     */
    protected WorksInfo(Parcel in) {
        id = in.readString();
        uid = in.readLong();
        nick = in.readString();
        avatar = in.readString();
        cover = in.readString();
        url = in.readString();
        content = in.readString();
        duration = in.readInt();
        likeCount = in.readInt();
        commentCount = in.readInt();
        shareCount = in.readInt();
        // Any non-zero int reads as true, matching the 1 or 0 written by writeToParcel.
        like = in.readInt() != 0;
        follow = in.readInt() != 0;
        status = in.readInt();
        userInRoomUid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeInt(duration);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeInt(shareCount);
        dest.writeInt(like ? 1 : 0);
        dest.writeInt(follow ? 1 : 0);
        dest.writeInt(status);
        dest.writeLong(userInRoomUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild parcelled WorksInfo objects and arrays
     * of them.
     */
    public static final Creator<WorksInfo> CREATOR = new Creator<WorksInfo>() {
        @Override
        public WorksInfo createFromParcel(Parcel source) {
            return new WorksInfo(source);
        }

        @Override
        public WorksInfo[] newArray(int size) {
            return new WorksInfo[size];
        }
    };
}
