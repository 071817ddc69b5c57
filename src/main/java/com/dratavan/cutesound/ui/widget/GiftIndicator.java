/*
 * Builds one 6dp ImageView dot per page and swaps each dot between the normal and the selected
 * image. initIndicator must run before setSelectedPage, because it stores the two resources the
 * dots use.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 礼物面板的翻页圆点：每页一个点，当前页使用选中样式
 */
public class GiftIndicator extends LinearLayout {

    private int mNormalRes;
    private int mSelectedRes;

    public GiftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int pageCount, int normalRes, int selectedRes) {
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves a full dot's width between neighbouring
            // dots.
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(new ImageView(getContext()), lp);
        }
        // With one page or none, the row is INVISIBLE but still takes its layout space.
        setVisibility(pageCount > 1 ? VISIBLE : INVISIBLE);
        setSelectedPage(0);
    }

    /**
     * A page outside 0..count-1 leaves every dot in the normal style.
     */
    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == page ? mSelectedRes : mNormalRes);
        }
    }
}
