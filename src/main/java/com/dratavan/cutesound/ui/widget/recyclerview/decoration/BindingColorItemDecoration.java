/*
 * Defers building a ColorDecoration until a Context is available, then converts the dp spacings to
 * pixels with that context's density.
 */
package com.dratavan.cutesound.ui.widget.recyclerview.decoration;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 数据绑定中使用的 ColorDecoration 工厂，间隔单位为 dp
 */
public class BindingColorItemDecoration {

    public static BindingColorItemDecorationFactory create(int color, int horizontalSpaceDp, int verticalSpaceDp, boolean includeLast) {
        return context -> {
            float density = context.getResources().getDisplayMetrics().density;
            // Rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 gives 5.
            // Each create call returns a new decoration.
            return new ColorDecoration(color, (int) (horizontalSpaceDp * density + 0.5f),
                    (int) (verticalSpaceDp * density + 0.5f), includeLast);
        };
    }

    public interface BindingColorItemDecorationFactory {
        RecyclerView.ItemDecoration create(Context context);
    }
}
