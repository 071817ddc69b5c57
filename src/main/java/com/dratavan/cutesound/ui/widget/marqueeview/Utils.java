/*
 * Pixel, screen-size and navigation-bar helpers based on display metrics and the system window
 * service.
 */
package com.dratavan.cutesound.ui.widget.marqueeview;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 尺寸与屏幕相关的工具方法
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕真实高度大于应用可用高度时，说明有虚拟导航键
     */
    public static boolean hasSoftKeys(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        wm.getDefaultDisplay().getMetrics(usable);
        // Real metrics include the area taken by system bars, while getMetrics reports the area
        // left for the app, so either dimension being larger means a bar takes space. Width is
        // checked because the bar can sit at the side in landscape.
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Reads the platform's own dimension by name and returns 0 when it is not found; it does
        // not check whether a bar is shown.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
