// Stand-in for the IM UI kit's ScreenUtil: sizes from the system display metrics.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();
    public static int screenWidth = METRICS.widthPixels;

    public static int dip2px(float dp) {
        return (int) (dp * METRICS.density + 0.5f);
    }

    /** Width for a centred dialog: 85% of the shorter screen side. */
    public static int getDialogWidth() {
        return (int) (Math.min(METRICS.widthPixels, METRICS.heightPixels) * 0.85f);
    }

    public static int getNavBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
