/*
 * Text row for the bills screen, vertically centred with a 50dp minimum height and 15dp side
 * padding, made clickable so the whole row reacts to presses.
 */
package com.dratavan.cutesound.bills.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 账单入口行：显示布局里给的文字，整行可点
 */
public class BillItemView extends AppCompatTextView {

    public BillItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(ScreenUtil.dip2px(50));
        setPadding(ScreenUtil.dip2px(15), 0, ScreenUtil.dip2px(15), 0);
        setClickable(true);
    }
}
