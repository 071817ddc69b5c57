/*
 * Converts dp to whole pixels, rounding half up: 3dp at density 1.5 gives 5.
 */
package com.dratavan.xchat_android_library.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
