/*
 * Supplies the title count, one title per index and an optional indicator. CommonNavigator casts
 * both titles and indicator to View, so each must also be a View.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * CommonNavigator 的数据源：标题个数、每个标题视图和指示器
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * 返回 null 表示不显示指示器
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
