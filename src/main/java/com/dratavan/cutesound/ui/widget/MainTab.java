/*
 * Bottom tab text that centres itself and starts unselected. select switches the selected state,
 * fake bold and the pink or grey text color together.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 首页底部的一个标签：选中时加粗并高亮
 */
public class MainTab extends AppCompatTextView {

    public MainTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        select(false);
    }

    public void select(boolean isSelect) {
        setSelected(isSelect);
        // Fake bold thickens the paint's stroke instead of switching typeface.
        getPaint().setFakeBoldText(isSelect);
        setTextColor(isSelect ? Color.parseColor("#FF5BA8") : Color.parseColor("#999999"));
    }
}
