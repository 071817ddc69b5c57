package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * 标题下方的指示器，根据标题的位置和 ViewPager 的滑动进度绘制
 */
public interface IPagerIndicator {

    /**
     * @param titleViews     已布局的标题视图，坐标与指示器相同
     * @param position       当前页
     * @param positionOffset 向下一页滑动的进度，0 到 1
     */
    void onPageScrolled(List<View> titleViews, int position, float positionOffset);
}
