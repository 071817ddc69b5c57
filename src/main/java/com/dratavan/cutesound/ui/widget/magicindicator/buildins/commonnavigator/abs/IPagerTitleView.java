/*
 * Callbacks through which CommonNavigator restyles one title: selected and deselected for discrete
 * changes, and enter and leave with a 0-to-1 fraction during swipes. CommonNavigator always passes
 * leftToRight as true.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs;

/**
 * 指示器中的一个标题，随 ViewPager 的选中与滑动改变样式
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 离开选中状态，leavePercent 从 0 到 1
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * 进入选中状态，enterPercent 从 0 到 1
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
