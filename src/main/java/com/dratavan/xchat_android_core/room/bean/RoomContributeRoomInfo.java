/*
 * Describes the room in a contribution ranking: nick, uid, erbanNo and avatar. It is a Parcelable
 * with equality over all four fields, which lets RoomContributeDataInfo compare and parcel its
 * room by value.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomContributeRoomInfo implements Parcelable {

    private String nick;
    private int uid;
    private int erbanNo;

    private String avatar;

    public RoomContributeRoomInfo() {

    }

    public RoomContributeRoomInfo(String nick, int uid, int erbanNo, String avatar) {
        this.nick = nick;
        this.uid = uid;
        this.erbanNo = erbanNo;
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getErbanNo() {
        return erbanNo;
    }

    public void setErbanNo(int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof RoomContributeRoomInfo)) {
            return false;
        }
        RoomContributeRoomInfo that = (RoomContributeRoomInfo) obj;
        // The int fields are compared with == first; the strings count as equal when both are null
        // or equals() matches.
        return getUid() == that.getUid() && getErbanNo() == that.getErbanNo() && (getNick() == null ? that.getNick() == null : getNick().equals(that.getNick())) && (getAvatar() == null ? that.getAvatar() == null : getAvatar().equals(that.getAvatar()));
    }

    @Override
    public int hashCode() {
        // Example: nick null, uid 1, erbanNo 2, avatar null gives 0, then 31*0+1 = 1, then 31*1+2
        // = 33, then 31*33+0 = 1023.
        int result = getNick() == null ? 0 : getNick().hashCode();
        result = 31 * result + getUid();
        result = 31 * result + getErbanNo();
        result = 31 * result + (getAvatar() == null ? 0 : getAvatar().hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RoomContributeRoomInfo{" +
                "nick='" + nick + '\'' +
                ", uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order nick, uid, erbanNo, avatar must match the Parcel constructor; writeString
        // takes null and readString gives it back as null.
        dest.writeString(this.nick);
        dest.writeInt(this.uid);
        dest.writeInt(this.erbanNo);
        dest.writeString(this.avatar);
    }

    protected RoomContributeRoomInfo(Parcel in) {
        this.nick = in.readString();
        this.uid = in.readInt();
        this.erbanNo = in.readInt();
        this.avatar = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, including the room nested in
     * RoomContributeDataInfo's parcel.
     */
    public static final Creator<RoomContributeRoomInfo> CREATOR = new Creator<RoomContributeRoomInfo>() {
        @Override
        public RoomContributeRoomInfo createFromParcel(Parcel source) {
            return new RoomContributeRoomInfo(source);
        }

        @Override
        public RoomContributeRoomInfo[] newArray(int size) {
            return new RoomContributeRoomInfo[size];
        }
    };
}
