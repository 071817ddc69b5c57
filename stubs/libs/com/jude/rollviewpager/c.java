package com.jude.rollviewpager;

import android.content.Context;

/** Stands in for RollViewPager's Util under its scrambled name: dp to pixels. */
public class c {
    public static int a(Context context, float dp) {
        return Util.dip2px(context, dp);
    }
}
