/*
 * Pairs a CatalogInfo with its FCBgmInfo music list; FCModel.getGroupBgmList returns a list of
 * these, and both fields stay null until they are set.
 */
package com.dratavan.xchat_android_core.friendscircle;

import java.util.List;

public class GroupBgm {
    private CatalogInfo catalog;
    private List<FCBgmInfo> musicList;

    public CatalogInfo getCatalog() {
        return catalog;
    }

    public List<FCBgmInfo> getMusicList() {
        return musicList;
    }

    public void setCatalog(CatalogInfo catalog) {
        this.catalog = catalog;
    }

    public void setMusicList(List<FCBgmInfo> musicList) {
        this.musicList = musicList;
    }
}
