/*
 * Holds the text, click callback and optional theme, layout and color overrides for one popup-list
 * button. Fields are public and read directly, and the constructor sets only the text and
 * callback.
 */
package com.dratavan.cutesound.ui.widget;

/**
 * 弹窗列表中的一个按钮：文字、点击事件、样式与布局
 */
public class ButtonItem {

    public String mText;
    public OnClickListener mClickListener;
    /**
     * 文字样式，-1 表示使用布局中的样式
     */
    public int mTheme = -1;
    /**
     * 按钮布局，根视图是 TextView
     */
    public int resourceID = android.R.layout.simple_list_item_1;
    /**
     * 文字颜色，0 表示使用布局中的颜色
     */
    public int mTextColor;

    public ButtonItem(String text, OnClickListener clickListener) {
        mText = text;
        mClickListener = clickListener;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public interface OnClickListener {
        void onClick();
    }
}
