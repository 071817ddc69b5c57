/*
 * Image view clipped to an oval through its outline, with an optional border stroke drawn in
 * onDraw after the image.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆形头像：按圆形裁剪，可设置边框颜色
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke, for example 6px at density 3.
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Transparent is the "no border" value that onDraw checks before drawing.
        mBorderPaint.setColor(Color.TRANSPARENT);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Clipping uses the outline oval, which is recomputed from the view's current size, so it
        // follows resizes.
        setClipToOutline(true);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderPaint.getColor() != Color.TRANSPARENT) {
            // The stroke is centred on the oval's path. Insetting by half its width keeps the
            // whole stroke inside the clip: 6px wide gives a 3px inset.
            float half = mBorderPaint.getStrokeWidth() / 2;
            canvas.drawOval(half, half, getWidth() - half, getHeight() - half, mBorderPaint);
        }
    }
}
