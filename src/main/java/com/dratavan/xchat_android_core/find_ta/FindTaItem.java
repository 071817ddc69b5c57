/*
 * Pairs a FindTaInfo with a view type so a BaseRecyclerViewAdapterHelper multi-type list can pick
 * a layout through getItemType; Top and ViewPager are the two type values.
 */
package com.dratavan.xchat_android_core.find_ta;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FindTaItem implements MultiItemEntity {
    public static final int Top = 1;
    public static final int ViewPager = 2;
    private FindTaInfo findTaInfo;
    private int itemType;

    /**
     * The item type is stored as given, so it is not checked against Top or ViewPager.
     */
    public FindTaItem(FindTaInfo findTaInfo, int itemType) {
        this.findTaInfo = findTaInfo;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public FindTaInfo getFindTaInfo(){return findTaInfo;}
}
