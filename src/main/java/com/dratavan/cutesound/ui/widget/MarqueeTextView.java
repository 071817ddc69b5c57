package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    private boolean isMarquee = true;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Focus losses are not passed to super, so losing focus does not stop the marquee.
     */
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    public void onWindowFocusChanged(boolean focused) {
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while focused. Reporting focus here keeps it scrolling
        // without real focus.
        if (isMarquee) {
            return true;
        } else {
            return false;
        }
    }

    public void setMarquee(boolean marquee) {

        isMarquee = marquee;
        setFocusable(marquee);
        setFocusableInTouchMode(marquee);
        setHorizontallyScrolling(marquee);
    }
}
