/*
 * Holds one room's weekly-star ranking data: the caller's own entry, the gift it concerns, and the
 * ranked list, each exposed through plain getter and setter pairs.
 */
package com.dratavan.xchat_android_core.room.bean;

import java.util.List;

/**
 * 房间-排行榜-周星信息
 *
 */
public class RoomRankWeekStarDataInfo {
    /**
     * 我的信息
     */
    private RoomRankWeekStarMeInfo me;
    /**
     * 礼物信息
     */
    private RoomRankWeekStarGiftInfo gift;
    /**
     * 房间-排行榜-周星排行列表
     */
    private List<RoomRankWeekStarRankInfo> weekStarRankList;

    public RoomRankWeekStarMeInfo getMe() {
        return me;
    }

    public void setMe(RoomRankWeekStarMeInfo me) {
        this.me = me;
    }

    public RoomRankWeekStarGiftInfo getGift() {
        return gift;
    }

    public void setGift(RoomRankWeekStarGiftInfo gift) {
        this.gift = gift;
    }

    /**
     * Returns the stored list reference itself, so changes made through it reach this object; it
     * is null until a setter or deserializer assigns it.
     */
    public List<RoomRankWeekStarRankInfo> getWeekStarRankList() {
        return weekStarRankList;
    }

    public void setWeekStarRankList(List<RoomRankWeekStarRankInfo> weekStarRankList) {
        this.weekStarRankList = weekStarRankList;
    }
}
