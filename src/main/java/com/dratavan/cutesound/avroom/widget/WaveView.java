/*
 * Draws expanding, fading circles centred in the view for a fixed number of frames after start.
 * radii and alphas are parallel lists with one entry per ring, and index 0 is the newest ring.
 * Each onDraw advances every ring, adds or drops rings at size thresholds, and reschedules itself
 * every 10 ms until stop resets both lists to a single starting ring.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {

    private int width;
    /**
     * Ring radii in pixels, kept in step with alphas. The list is never empty, because stop adds
     * the starting ring back after clearing.
     */
    private List<Float> radii = new ArrayList<>();
    private Paint paint;
    private List<Integer> alphas = new ArrayList<>();
    private boolean running = false;
    /**
     * Frames drawn since start; the animation stops when it reaches 50.
     */
    private int tick;


    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint = new Paint();
        paint.setColor(0x77ffffff);
        radii.add(50.0F);
        alphas.add(180);
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
    }


    //关键代码
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When idle, redraws paint nothing, which also ends the frame loop after stop.
        if (!running) return;
        tick++;
        for (int i = 0; i < radii.size(); i++) {
            paint.setAlpha(alphas.get(i));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radii.get(i), paint);
            // A ring grows by 0.5 px per frame until its radius passes half the width, and its
            // alpha drops by 1 per frame down to a floor of 10.
            if (radii.get(i) <= width * 0.5) {
                radii.set(i, radii.get(i) + 0.5F);
            }
            if (alphas.get(i) > 10) {
                alphas.set(i, alphas.get(i) - 1);
            }
        }

        // Each threshold check holds only on the frame where ring 0 first reaches it, because
        // rings grow 0.5 per frame. For example, a width of 120 gives a threshold of 54, which is
        // met as the radius moves from 53.5 to 54, eight frames after starting at 50, and a new
        // ring then starts at 50.
        if (radii.get(0) >= width * 0.45 && radii.get(0) - 0.5F < width * 0.45) {
            radii.add(0, 50.0F);
            alphas.add(0, 180);
        }
        // When the newest ring crosses 0.4 of the width, the ring just after it is removed from
        // both lists so they stay the same length.
        if (radii.get(0) >= width * 0.4 && radii.get(0) - 0.5F < width * 0.4 && radii.size() > 1) {
            radii.remove(1);
            alphas.remove(1);
        }
        // Fifty frames at 0.5 px each grow a ring by at most 25 px and fade it by at most 50
        // alpha.
        if (tick == 50) {
            stop();
        }
        postInvalidateDelayed(10);
    }

    public void start() {
        // Restarting resets the frame count but keeps any rings already drawn.
        tick = 0;
        running = true;
        invalidate();
    }

    public void stop() {
        radii.clear();
        alphas.clear();
        alphas.add(180);
        tick = 0;
        radii.add(50.0F);
        running = false;
    }
}
