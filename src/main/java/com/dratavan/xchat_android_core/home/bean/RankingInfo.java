package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

import lombok.Data;

/**
 * The home's rankings: stars, nobles and rooms.
 */
public class RankingInfo {
    public List<Ranking> starList;
    public List<Ranking> nobleList;
    public List<Ranking> roomList;

    @Data
    public static class Ranking {
        private String avatar;
    }
}
