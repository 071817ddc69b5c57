package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.a.a;

/**
 * Stands in for FlycoTabLayout's SegmentTabLayout: a row of equal tabs with the current one
 * filled; a tap selects the tab and tells the listener.
 */
public class SegmentTabLayout extends LinearLayout {

    private a listener;
    private int current;

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty titles leave an empty row here, where the library throws IllegalStateException.
     */
    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setBackground(new GradientDrawable());
            tab.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.b(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.a(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(current, Math.max(titles.length - 1, 0)));
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            // Colours are fixed here; the library reads them from its XML attributes.
            tab.setTextColor(i == position ? 0xFFFFFFFF : 0xFFFF4362);
            ((GradientDrawable) tab.getBackground()).setColor(i == position ? 0xFFFF4362 : 0x00000000);
        }
    }

    public void setOnTabSelectListener(a listener) {
        this.listener = listener;
    }
}
