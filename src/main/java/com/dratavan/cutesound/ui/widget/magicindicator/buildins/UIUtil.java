/*
 * Pixel helpers based on the resources' display metrics.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算工具
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * getDisplayMetrics(context).density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
