/*
 * Pairs one RoomRankHalfHourMeInfo with a list of RoomRankHalfHourRankInfo entries. The setters
 * store the given objects and the getters return them as held, not copied, so both fields stay
 * null until set.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.util.List;

public class RoomRankHalfHourDataInfo {
    private RoomRankHalfHourMeInfo me;
    private List<RoomRankHalfHourRankInfo> rankVoList;

    public RoomRankHalfHourMeInfo getMe() {
        return me;
    }

    public void setMe(RoomRankHalfHourMeInfo me) {
        this.me = me;
    }

    public List<RoomRankHalfHourRankInfo> getRankVoList() {
        return rankVoList;
    }

    public void setRankVoList(List<RoomRankHalfHourRankInfo> rankVoList) {
        this.rankVoList = rankVoList;
    }
}
