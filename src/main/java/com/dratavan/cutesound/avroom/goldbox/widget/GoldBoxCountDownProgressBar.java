package com.dratavan.cutesound.avroom.goldbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bar of the crit countdown of the gold box: it fills from left to right as the elapsed seconds
 * (durProgress) approach the total (maxProgress).
 */
public class GoldBoxCountDownProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float maxProgress = 100;
    private float durProgress;

    public GoldBoxCountDownProgressBar(Context context) {
        super(context);
    }

    public GoldBoxCountDownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Total and already elapsed time of the countdown, in seconds.
     */
    public void setTime(long totalTime, long startedTime) {
        maxProgress = Math.max(1, totalTime);
        setDurProgress(startedTime);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getDurProgress() {
        return durProgress;
    }

    public void setDurProgress(float durProgress) {
        this.durProgress = Math.max(0, Math.min(maxProgress, durProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0x66000000);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * durProgress / maxProgress;
        paint.setColor(0xFFFFC23D);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
