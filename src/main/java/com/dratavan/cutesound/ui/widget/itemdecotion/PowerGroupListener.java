/*
 * Callback the sticky group decoration uses to get each adapter position's group name and header
 * view.
 */
package com.dratavan.cutesound.ui.widget.itemdecotion;

import android.view.View;

/**
 * 分组悬停标题的数据源：组名相同的相邻项属于同一组
 */
public interface PowerGroupListener {

    /**
     * 返回 null 表示该项不属于任何组
     */
    String getGroupName(int position);

    View getGroupView(int position);
}
