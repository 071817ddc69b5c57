/*
 * Draws one sine line across the view whose height follows the last volume set. setVolume clamps
 * and stores the target. Each onDraw eases the amplitude toward it and, once startAnim has set
 * running, shifts the phase and schedules the next frame until the view is detached.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 录音波形：一条移动的正弦线，振幅跟随音量（0~100）
 */
public class WaveLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;
    private float amplitude;
    private int volume;

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtil.dip2px(1.5f));
        paint.setColor(Color.parseColor("#FF4362"));
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void startAnim() {
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The target amplitude is volume/100 of 90% of half the height, and each frame closes 20%
        // of the gap; height 200 and volume 50 give a target of 45, so the amplitude goes 0 → 9 →
        // 16.2.
        float mid = getHeight() / 2f;
        // 振幅逐帧向目标靠近，音量变化时线条不会跳动
        amplitude += (volume / 100f * mid * 0.9f - amplitude) * 0.2f;
        path.reset();
        path.moveTo(0, mid);
        // Samples every 4 px; the wave term runs two full cycles across the width.
        for (int x = 0; x <= width; x += 4) {
            // 两端收窄为 0，中间最高
            float envelope = (float) Math.sin(Math.PI * x / width);
            path.lineTo(x, mid + amplitude * envelope * (float) Math.sin(2 * Math.PI * x / width * 2 + phase));
        }
        canvas.drawPath(path, paint);
        // Without running, a draw still eases the amplitude one step but schedules no further
        // frame.
        if (running) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
