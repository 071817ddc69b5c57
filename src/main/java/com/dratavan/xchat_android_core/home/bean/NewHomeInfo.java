package com.dratavan.xchat_android_core.home.bean;

import java.util.List;

/**
 * One page of the home's hot rooms.
 */
public class NewHomeInfo {
    public List<HomeItem> listRoom;
}
