/*
 * Holds one ranking row and implements Parcelable, so Android can write it into a Parcel and
 * rebuild it through CREATOR.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * One user of a room's contribution (or charm) ranking.
 */
@Data
public class RoomContributeUserInfo implements Parcelable {
    private long uid;
    private String nick;
    private String avatar;
    /** 1 male */
    private int gender;
    private int ranking;
    private long goldAmount;

    public RoomContributeUserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, two strings, two ints, long.
     * Reordering either side alone makes every later field read the wrong data.
     */
    protected RoomContributeUserInfo(Parcel in) {
        uid = in.readLong();
        nick = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        ranking = in.readInt();
        goldAmount = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeInt(ranking);
        dest.writeLong(goldAmount);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<RoomContributeUserInfo> CREATOR = new Creator<RoomContributeUserInfo>() {
        @Override
        public RoomContributeUserInfo createFromParcel(Parcel source) {
            return new RoomContributeUserInfo(source);
        }

        @Override
        public RoomContributeUserInfo[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new RoomContributeUserInfo[size];
        }
    };
}
