/*
 * Animates one prize bitmap on a canvas in two phases, one step per call, driven by PrizeCover's
 * draw loop. drawRising moves the bitmap from near the bottom centre toward a random point in the
 * upper half while it grows and fades in. drawFalling then moves it from that point to a given end
 * point while it shrinks and fades out. The start time lets the caller pick the phase by age.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class FloatingPrize {
    private Bitmap bitmap;
    private float x;
    private float y;
    private double targetX;
    private double targetY;
    private double stepX;
    private double stepY;
    private double fallStepX;
    private double fallStepY;
    private float scale = 0;
    private double scaleStep;
    private double speed = 45;
    private int alpha = 0 + 6;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    private long startTime;

    public FloatingPrize(Bitmap bitmap, int viewWidth, int viewHeight) {
        this.bitmap = bitmap;
        // The start is horizontally centred, 150 px above the view's bottom edge.
        x = viewWidth / 2;
        y = viewHeight - 150;
        // The horizontal target keeps the whole bitmap inside the view width.
        targetX = Math.random() * (viewWidth - this.bitmap.getWidth());
        // The vertical target lies between 50dp and half the view height minus half the bitmap;
        // e.g. with height 1000, bitmap 100 and 50dp = 150 px, the range is 150 to 450.
        targetY = ScreenUtil.dip2px(50) + Math.random() * (viewHeight / 2 - this.bitmap.getHeight() / 2 - ScreenUtil.dip2px(50));
        // Each distance is split into 45 per-frame steps; e.g. x 540 and targetX 90 give a stepX
        // of -10.
        stepX = (targetX - x) / speed;
        stepY = (targetY - y) / speed;
        scaleStep = (1f) / speed;

        startTime = System.currentTimeMillis();
    }

    /**
     * 绘制上升阶段
     */
    public void drawRising(Canvas canvas) {
        matrix.reset();
        // The test runs before the add, so x can pass the target by up to one step before it
        // stops.
        if ((stepX > 0 && targetX > x) || (stepX < 0 && targetX < x)) {
            x += stepX;
        }
        if (targetY < y) {
            y += stepY;
        }
        matrix.preTranslate(x, y);
        if (scale < 1) {
            scale += scaleStep;
            if (scale > 1) {
                scale = 1;
            }
            // Because preScale follows preTranslate, the bitmap is scaled about its top-left
            // corner first and then moved to (x, y).
            matrix.preScale(scale, scale);
        }

        // Alpha goes 6, 16, ... 246, then jumps to 256 and stops, so the last alpha applied is
        // 246.
        if (alpha < 256) {
            paint.setAlpha(alpha);
            alpha += 5 + 5;
        }

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 绘制飞向终点阶段
     */
    public void drawFalling(Canvas canvas, int endX, int endY) {
        // Zero marks "not yet computed", so the steps are taken from wherever rising left the
        // bitmap; if endX equals targetX the step stays 0 and both steps are recomputed on every
        // frame.
        if (fallStepX == 0) {
            fallStepX = (endX - targetX) / speed;
            fallStepY = (endY - targetY) / speed;
        }

        matrix.reset();
        // During this phase targetX and targetY serve as the current position.
        if ((fallStepX > 0 && endX > targetX) || (fallStepX < 0 && endX < targetX)) {
            targetX += fallStepX;
            
        }
        if ((fallStepY > 0 && endY > targetY) || (fallStepY < 0 && endY < targetY)) {
            targetY += fallStepY;
        }
        matrix.preTranslate((float) targetX, (float) targetY);
        if (scale > 0) {
            // Scale falls by 1/45 per frame, so a full-size bitmap reaches 0 after 45 frames.
            scale -= scaleStep;
            if (scale < 0) {
                scale = 0;
            }

        }
        matrix.preScale(scale, scale);

        if (alpha > 0) {
            // Alpha drops by 5 per frame and is clamped at 0.
            alpha -= 5;
            if (alpha < 0) {
                alpha = 0;
            }

            paint.setAlpha(alpha);
        }

        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public long getStartTime() {
        return startTime;
    }
}
