/*
 * Plain holder for a list of ShowLoverInfo entries, exposed through a getter and a setter.
 */
package com.dratavan.cutesound.avroom.blind_date;

import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;

import java.util.List;

public class BlindDateLoverList {
    List<ShowLoverInfo> loverList;

    public List<ShowLoverInfo> getLoverList() {
        return loverList;
    }

    public void setLoverList(List<ShowLoverInfo> loverList) {
        this.loverList = loverList;
    }
}
