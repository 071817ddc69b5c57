/*
 * Carries a room's contribution rankings as a Parcelable. It holds the room plus either three
 * period lists (day, week, total) or one rankings list, depending on which constructor built it;
 * the other fields stay null unless set. equals, hashCode, toString and the Parcel code each cover
 * all five fields. The nested room and users are written and rebuilt through their own Parcelable
 * code and CREATORs.
 */
package com.dratavan.xchat_android_core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RoomContributeDataInfo implements Parcelable {

    /**
     * Period names for the three ranking lists; this class does not read them itself.
     */
    public static final String TYPE_ROOM_DAY_RANKING = "day";
    public static final String TYPE_ROOM_WEEK_RANKING = "week";
    public static final String TYPE_ROOM_TOTAL_RANKING = "total";

    private RoomContributeRoomInfo room;

    /**
     * Set by the two-argument constructor; stays null when the four-argument one is used.
     */
    private ArrayList<RoomContributeUserInfo> rankings;


    /**
     * Set by the four-argument constructor or the setters; null otherwise.
     */
    private ArrayList<RoomContributeUserInfo> dayRankings;
    private ArrayList<RoomContributeUserInfo> weekRankings;
    private ArrayList<RoomContributeUserInfo> totalRankings;

    public RoomContributeDataInfo() {

    }

    /**
     * Leaves rankings null; the lists are stored as given, not copied, so later changes to them by
     * the caller show through here.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> dayRankings,
                                  ArrayList<RoomContributeUserInfo> weekRankings, ArrayList<RoomContributeUserInfo> totalRankings) {
        this.room = room;
        this.dayRankings = dayRankings;
        this.weekRankings = weekRankings;
        this.totalRankings = totalRankings;
    }

    /**
     * Leaves the day, week and total lists null.
     */
    public RoomContributeDataInfo(RoomContributeRoomInfo room, ArrayList<RoomContributeUserInfo> rankings) {
        this.room = room;
        this.rankings = rankings;
    }

    public RoomContributeRoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomContributeRoomInfo room) {
        this.room = room;
    }

    public ArrayList<RoomContributeUserInfo> getDayRankings() {
        return dayRankings;
    }

    public void setDayRankings(ArrayList<RoomContributeUserInfo> dayRankings) {
        this.dayRankings = dayRankings;
    }

    public ArrayList<RoomContributeUserInfo> getWeekRankings() {
        return weekRankings;
    }

    public void setWeekRankings(ArrayList<RoomContributeUserInfo> weekRankings) {
        this.weekRankings = weekRankings;
    }

    public ArrayList<RoomContributeUserInfo> getTotalRankings() {
        return totalRankings;
    }

    public void setTotalRankings(ArrayList<RoomContributeUserInfo> totalRankings) {
        this.totalRankings = totalRankings;
    }

    public ArrayList<RoomContributeUserInfo> getRankings() {
        return rankings;
    }

    public void setRankings(ArrayList<RoomContributeUserInfo> rankings) {
        this.rankings = rankings;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false without a separate check.
        if (!(obj instanceof RoomContributeDataInfo)) {
            return false;
        }
        RoomContributeDataInfo that = (RoomContributeDataInfo) obj;
        // Compares the room, the three period lists and rankings, with nulls equal only to nulls.
        return (getRoom() == null ? that.getRoom() == null : getRoom().equals(that.getRoom()))
                && (getDayRankings() == null ? that.getDayRankings() == null : getDayRankings().equals(that.getDayRankings()))
                && (getWeekRankings() == null ? that.getWeekRankings() == null : getWeekRankings().equals(that.getWeekRankings()))
                && (getTotalRankings() == null ? that.getTotalRankings() == null : getTotalRankings().equals(that.getTotalRankings()))
                && (getRankings() == null ? that.getRankings() == null : getRankings().equals(that.getRankings()));
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal objects get equal hashes. A null field
        // counts as 0.
        int result = getRoom() == null ? 0 : getRoom().hashCode();
        // Each step multiplies by 31 and adds the next field, wrapping on int overflow; with all
        // five fields null every step yields 0, so the hash is 0.
        result = 31 * result + (getDayRankings() == null ? 0 : getDayRankings().hashCode());
        result = 31 * result + (getWeekRankings() == null ? 0 : getWeekRankings().hashCode());
        result = 31 * result + (getTotalRankings() == null ? 0 : getTotalRankings().hashCode());
        result = 31 * result + (getRankings() == null ? 0 : getRankings().hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Like equals, this includes rankings.
        return "RoomContributeDataInfo{" +
                "room=" + room +
                ", dayRankings=" + dayRankings +
                ", weekRankings=" + weekRankings +
                ", totalRankings=" + totalRankings +
                ", rankings=" + rankings +
                '}';
    }

    /**
     * Must read in the order writeToParcel writes: room, day, week, total, rankings; reordering
     * either side shifts every later field. A null list written by writeTypedList comes back as
     * null from createTypedArrayList.
     */
    protected RoomContributeDataInfo(Parcel in) {
        // The class loader lets the Parcel find RoomContributeRoomInfo's class when rebuilding the
        // nested room.
        this.room = in.readParcelable(RoomContributeRoomInfo.class.getClassLoader());
        this.dayRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.weekRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.totalRankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
        this.rankings = in.createTypedArrayList(RoomContributeUserInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are handed on to the nested room's own writeToParcel.
        dest.writeParcelable(this.room, flags);
        dest.writeTypedList(this.dayRankings);
        dest.writeTypedList(this.weekRankings);
        dest.writeTypedList(this.totalRankings);
        dest.writeTypedList(this.rankings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name to rebuild instances from a Parcel;
     * newArray only makes an empty array of the given size.
     */
    public static final Creator<RoomContributeDataInfo> CREATOR = new Creator<RoomContributeDataInfo>() {
        @Override
        public RoomContributeDataInfo createFromParcel(Parcel source) {
            return new RoomContributeDataInfo(source);
        }

        @Override
        public RoomContributeDataInfo[] newArray(int size) {
            return new RoomContributeDataInfo[size];
        }
    };
}
