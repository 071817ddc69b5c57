package com.dratavan.cutesound.ui.praise;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.dratavan.cutesound.ui.praise.base.IDrawable;

/**
 * One praise picture floating up from the bottom centre of the canvas along a random Bezier
 * curve. It grows from the initial scale to full size, starts fading after delayAlphaTime and
 * rises at most maxScreenPecent of the canvas height. draw takes the current time in ms; the first
 * call starts the clock.
 */
public class PraiseDrawable implements IDrawable {

    private final Bitmap bitmap;
    private final float initialScale;
    private final float initialAlpha;
    private final long totalDuration;
    private final long startDelay;
    private final long delayAlphaTime;
    private final float maxScreenPecent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float controlX1 = Utils.rondomRange(100, -100) / 100f;
    private final float controlX2 = Utils.rondomRange(100, -100) / 100f;
    private final float endX = Utils.rondomRange(60, -60) / 100f;
    private long startTime = -1;
    private boolean finished;

    public PraiseDrawable(@NonNull Bitmap bitmap, float initialScale, float initialAlpha, long totalDuration,
                          long startDelay, long delayAlphaTime, float maxScreenPecent) {
        this.bitmap = bitmap;
        this.initialScale = initialScale;
        this.initialAlpha = initialAlpha;
        this.totalDuration = totalDuration;
        this.startDelay = startDelay;
        this.delayAlphaTime = delayAlphaTime;
        this.maxScreenPecent = maxScreenPecent;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void draw(Canvas canvas, long time) {
        if (finished) return;
        if (startTime < 0) startTime = time;
        long elapsed = time - startTime - startDelay;
        if (elapsed < 0) return;
        if (elapsed >= totalDuration) {
            finished = true;
            onFinish();
            return;
        }
        float fraction = elapsed / (float) totalDuration;
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float rise = h * maxScreenPecent;
        PointF start = new PointF(w / 2f, h);
        PointF end = new PointF(w / 2f + endX * w / 4, h - rise);
        PointF c1 = new PointF(w / 2f + controlX1 * w / 4, h - rise / 3);
        PointF c2 = new PointF(w / 2f + controlX2 * w / 4, h - rise * 2 / 3);
        PointF point = new BezierEvaluator(c1, c2).evaluate(fraction, start, end);

        float scale = initialScale + (1f - initialScale) * Math.min(1f, fraction * 4);
        float alpha = initialAlpha;
        if (elapsed > delayAlphaTime) {
            alpha *= 1f - (elapsed - delayAlphaTime) / (float) Math.max(1, totalDuration - delayAlphaTime);
        }
        paint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, alpha))));
        canvas.save();
        canvas.translate(point.x, point.y);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight(), paint);
        canvas.restore();
    }

    /**
     * Called once when the animation has run its whole duration.
     */
    public void onFinish() {
    }
}
