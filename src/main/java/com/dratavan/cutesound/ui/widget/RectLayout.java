/*
 * Frame that clips itself and its children to a rounded rectangle of 8dp radius, using an outline
 * built from the view's current size.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * 圆角矩形容器，子视图按圆角裁剪
 */
public class RectLayout extends FrameLayout {

    public RectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipToOutline, the outline would only shape the shadow and would not clip the
        // drawing.
        setClipToOutline(true);
    }
}
