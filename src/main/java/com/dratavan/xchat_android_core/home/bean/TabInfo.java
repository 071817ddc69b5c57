package com.dratavan.xchat_android_core.home.bean;

import java.util.ArrayList;

import lombok.Data;

/**
 * A tab: its id (a server tag id on the home page), name and type.
 */
@Data
public class TabInfo {
    private int id;
    private String name;
    private int type;

    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The home tabs when the server sent none: the callers add 推荐 and 萌新 themselves.
     */
    public static ArrayList<TabInfo> getMsTabDefaultList() {
        return new ArrayList<>();
    }

    /**
     * The home tabs in the store-review build: only the ones the callers add.
     */
    public static ArrayList<TabInfo> getTabCheckVersion() {
        return new ArrayList<>();
    }
}
