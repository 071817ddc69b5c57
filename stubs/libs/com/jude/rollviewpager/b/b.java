package com.jude.rollviewpager.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stands in for RollViewPager's ShapeHintView under its scrambled name: a row of page dots,
 * a() drawn for the other pages and b() for the current one.
 */
public abstract class b extends LinearLayout {

    public b(Context context) {
        super(context);
    }

    public abstract Drawable a();

    public abstract Drawable b();

    /** Makes one dot for each of count pages, placed by gravity: 0 start, 1 centre, 2 end. */
    public void a(int count, int gravity) {
        removeAllViews();
        setGravity((gravity == 0 ? Gravity.START : gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END)
                | Gravity.CENTER_VERTICAL);
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, gap, gap, gap);
            addView(dot);
        }
        setCurrent(0);
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i == position ? b() : a());
        }
    }
}
