/*
 * Draws ripples: circles centred in the view that grow from initialRadius towards maxRadius while
 * fading out, each living for duration milliseconds. start sets running and runs waveRunnable,
 * which adds a ripple and reposts itself every speed ms until stop clears the flag. onDraw draws
 * live ripples, drops expired ones from the shared list and keeps redrawing every 10ms while any
 * remain. Ripples already added finish their growth after stop.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * des:圈子的声音
 */
public class FCWaveView extends View{
    private Paint paint;

    //初始半径（默认）
    private float initialRadius;
    //最大半径（默认）
    private float maxRadius;

    //持续时间
    private long duration = 5000;

    //是否跑起来了
    private boolean running;

    private int speed = 1500;

    private long lastWaveTime;

    //最大半径比例
    private float maxRadiusRate = 1.0f;

    //是否最大半径已设置
    private boolean radiusSet;


    //水波圈
    private List<Ripple> ripples = new ArrayList<>();

    /**
     * running is checked before adding and before reposting, so after stop the chain ends at its
     * next run.
     */
    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addRipple();
                postDelayed(waveRunnable, speed);
            }
        }
    };


    private android.view.animation.Interpolator interpolator;


    private class Ripple{
        private long startTime;

        Ripple(){
            startTime = System.currentTimeMillis();
        }

        /**
         * Alpha falls linearly from 53 to 0 over duration: with duration 5000, a 2500ms-old ripple
         * gets 53 - 26.5, truncated to 26.
         */
        int alpha(){
            return (int) ((53 - (System.currentTimeMillis() - startTime)*1.0f / duration*53));
        }

        float radius(){
            // Age as a fraction of duration; with the 80dp and 160dp defaults, half-way through
            // gives a 120dp radius.
            float rate = (System.currentTimeMillis() - startTime)*1.0f / duration;
            // 在最初半径和最大半径之间过度
            return initialRadius + rate * (maxRadius - initialRadius);
        }
    }

    public FCWaveView(Context context) {
        super(context);
        initialRadius = ScreenUtil.dip2px(80f);
        maxRadius = ScreenUtil.dip2px(160f);

        interpolator = new LinearInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public FCWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialRadius = ScreenUtil.dip2px(80f);
        maxRadius = ScreenUtil.dip2px(160f);
        interpolator = new LinearInterpolator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Also sets a 1.5dp stroke width, which only shows when the style draws strokes.
     */
    public void setStyle(Paint.Style style){
        paint.setStyle(style);
        paint.setStrokeWidth(ScreenUtil.dip2px(1.5f));
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color){
        paint.setColor(color);
    }



    /**
     * 开始波纹动画
     */
    public void start(){
        if (!running) {
            running = true;
            // The first step runs synchronously, so a ripple appears as soon as start is called.
            waveRunnable.run();
        }
    }

    /**
     * 结束波纹动画
     */
    public void stop() {
        // Pending posts are left in place; the next run sees running false and does not repost.
        running = false;
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Ripple> iterator = ripples.iterator();

        while (iterator.hasNext()) {
            Ripple ripple = iterator.next();
            float radius = ripple.radius();

            // A ripple expires when its age reaches duration, the point where alpha reaches 0 and
            // the radius reaches maxRadius.
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                paint.setAlpha(ripple.alpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                // Removing through the iterator lets the list shrink while it is being walked.
                iterator.remove();
            }
        }
        // The redraw loop stops once the list empties; addRipple's invalidate restarts it.
        if (ripples.size() > 0) {
            postInvalidateDelayed(10);
        }

    }

    public void setInitialRadius(float radius) {
        this.initialRadius = radius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        radiusSet = true;
    }


    public void setSpeed(int speed) {
        this.speed = speed;
    }


    private void addRipple() {
        long currentTime = System.currentTimeMillis();
        // Limits ripples to one per speed ms, even when more than one waveRunnable chain is
        // posted, such as after stop and start before the pending post fires. lastWaveTime starts
        // at 0, so the first call always adds a ripple.
        if (currentTime - lastWaveTime < speed) {
            return;
        }
        Ripple ripple = new Ripple();
        ripples.add(ripple);
        invalidate();
        this.lastWaveTime = currentTime;
    }
}
