// Stand-in for the IM UI kit's DropCover: a full-screen layer that draws the badge being dragged away from its place.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DropCover extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private float originX, originY, x, y, radius;
    private String text;

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void drawBadge(Canvas canvas, Paint paint, float cx, float cy, float r, String text) {
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /** Starts drawing a badge at screen point (rawX, rawY). */
    void start(float rawX, float rawY, float radius, String text) {
        getLocationOnScreen(location);
        originX = x = rawX - location[0];
        originY = y = rawY - location[1];
        this.radius = radius;
        this.text = text;
        setVisibility(VISIBLE);
        invalidate();
    }

    void move(float rawX, float rawY) {
        x = rawX - location[0];
        y = rawY - location[1];
        invalidate();
    }

    /** Stops drawing; returns how far the badge was taken from where it started. */
    float finish() {
        text = null;
        invalidate();
        return (float) Math.hypot(x - originX, y - originY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text != null) {
            paint.setColor(Color.RED);
            paint.setStrokeWidth(radius / 2);
            canvas.drawLine(originX, originY, x, y, paint);
            drawBadge(canvas, paint, x, y, radius, text);
        }
    }
}
