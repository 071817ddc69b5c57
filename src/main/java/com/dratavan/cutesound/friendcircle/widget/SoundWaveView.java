/*
 * Draws 15 rounded vertical bars, centred vertically, whose heights glide between random values.
 * While animating, updateRunnable runs every animDuration ms, moves each target into fromHeights
 * and picks a new random target. onDraw interpolates each bar by the time since that update and
 * posts a redraw every 10ms. stopAnimation removes the pending update and leaves the bars drawn at
 * their targets.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class SoundWaveView extends View {
    private boolean animating = false;

    //多个杆子，柱状
    private float[] fromHeights = new float[15];
    private float[] toHeights = new float[15];
    private int barCount = fromHeights.length;

    private int animDuration = 200;
    private final float minBarHeight = 15;

    private Paint barPaint;
    private int barWidth = ScreenUtil.dip2px(3);
    private int barGap = ScreenUtil.dip2px(5); // 两根bar之间的间隙

    private int height, width;
    private long lastUpdateTime; // 上一次更新bar的时间

    private RectF barRect = new RectF();

    private Runnable updateRunnable = new Runnable() {
        public void run() {
            if (animating) {
                for (int i = 0; i < barCount; i++) {
                    fromHeights[i] = toHeights[i];
                    // 更新下一次动画值
                    //随机高度
                    toHeights[i] = (float) Math.random() * 0.8f + 0.2f;
                }
                lastUpdateTime = System.currentTimeMillis();
                postDelayed(updateRunnable, animDuration);
            }
        }
    };

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(0xFF282634);

        for (int i = 0; i < barCount; i++) {
            fromHeights[i] = (float) Math.random();
            toHeights[i] = (float) Math.random();
        }
        // Backdates the last update by one full period; startAnimation overwrites it when
        // animation begins.
        lastUpdateTime = System.currentTimeMillis() - animDuration;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //所有杆子的宽度
        int totalHorizontalPadding = (barGap + barWidth) * barCount - barGap;
        setMeasuredDimension(totalHorizontalPadding, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float animationPercent;

        for (int i = 0; i < barCount; i++) {
            if (animating) {
                // Fraction of the current 200ms step that has passed: 100ms after an update it is
                // 0.5. When not animating, 1 pins each bar to its target.
                animationPercent = (System.currentTimeMillis() - lastUpdateTime) / (float) animDuration;
            } else {
                animationPercent = 1;
            }

            //当前高度比例 = 起始高度 + (目标高度 - 起始高度) * 动画完成的百分比
            float animatedHeight = fromHeights[i] + (toHeights[i] - fromHeights[i]) * animationPercent;

            //每一根bar的高度
            float barDrawHeight = Math.max(height * 0.8f * animatedHeight, minBarHeight);
            //当前bar的矩形区域，垂直居中
            barRect.set((barGap + barWidth) * i, height / 2.0f - barDrawHeight / 2,
                    (barGap + barWidth) * i + barWidth, height / 2.0f + barDrawHeight / 2);

            //画圆角，用每一根的barWidth除以2的值的圆角（由于是对称的，因此圆角值也是使用一样的）
            canvas.drawRoundRect(barRect, barWidth / 2.0f, barWidth / 2.0f, barPaint);

        }
        // Once animating is false, the last posted redraw draws the bars at their targets and
        // posts no more.
        if (animating) {
            //延迟刷新
            postInvalidateDelayed(10);
        }
    }


    /**
     * 开启波形动画
     */
    public void startAnimation() {
        if (!animating) {
            animating = true;
            // run() shifts the heights and sets lastUpdateTime right away; invalidate then starts
            // the draw loop.
            updateRunnable.run();

            invalidate();
        }
    }

    /**
     * 关闭波形动画
     */
    public void stopAnimation() {
        animating = false;
        //删除当前的runnable
        removeCallbacks(updateRunnable);
    }
}
