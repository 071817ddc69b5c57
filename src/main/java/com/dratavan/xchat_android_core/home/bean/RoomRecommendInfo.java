package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

import lombok.Data;

/**
 * One section of the recommend page: type 11 the top messages, 2 a row of rooms, 3 a room grid.
 */
@Data
public class RoomRecommendInfo {
    private int type;
    private String title;
    private List<HomeItem> data;
}
