/*
 * Image view clipped to a rounded rectangle with a 6dp corner radius through its outline.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.graphics.Outline;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角矩形图片
 */
public class RectRoundImageView extends AppCompatImageView {

    public RectRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed at construction, for example 12px at density 2; the outline takes
        // the view's current width and height every time it is queried.
        final float radius = 6 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
