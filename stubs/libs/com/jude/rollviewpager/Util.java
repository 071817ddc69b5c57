package com.jude.rollviewpager;

import android.content.Context;

/** Stands in for RollViewPager's Util: dp to pixels. */
public class Util {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
