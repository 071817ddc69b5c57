/*
 * Draws a square ring-shaped progress bar: a background arc spanning sweepAngle degrees, with a
 * progress arc in the same stroke drawn over it from the same start angle. init reads colours,
 * angles and stroke width from the CircleBarView styled attributes. Measuring squares the view and
 * insets the arc bounds by half the stroke. setProgressNum turns a value into the stored sweep and
 * asks for a redraw, so a later setMaxNum only shows after the next setProgressNum.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;

public class CircleBarView extends View {

    private RectF bounds;
    private Paint progressPaint;
    private Paint backgroundPaint;

    private int progressColor;
    private int backgroundColor;
    private float maxNum; //最大进度值
    private float progress; //当前进度值
    private float sweepProgress; //sweep值，与进度值对应

    private float startAngle; //起始角度
    private float sweepAngle;

    private float strokeWidth; //进度条宽度

    private int defaultSize;

    private OnProgressCompleteListener progressListener;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes are read by index into the CircleBarView styleable, each with a fallback:
        // green progress, gray background, -90 degrees start (the top, since Canvas angles start
        // at 3 o'clock and run clockwise), a full 360 sweep and a 10dp stroke.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = typedArray.getColor(2, Color.GREEN);
        backgroundColor = typedArray.getColor(1, Color.GRAY);

        startAngle = typedArray.getFloat(3, -90f);
        sweepAngle = typedArray.getFloat(4, 360f);
        strokeWidth = typedArray.getDimension(0, ScreenUtil.dip2px(10f));

        // Every value is copied out before this point, and nothing reads the array afterwards.
        typedArray.recycle();

        progress = 0;
        maxNum = 100;
        defaultSize = ScreenUtil.dip2px(100f);
        bounds = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        // Both paints share one stroke width so the progress arc exactly covers the ring beneath
        // it; round caps round off the arc ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = measureDimension(defaultSize, heightMeasureSpec);
        int width = measureDimension(defaultSize, widthMeasureSpec);

        // Taking the smaller side keeps the ring circular; a 300x200 result becomes 200x200.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);

        // The stroke is centred on the oval's edge, so an inset of half the stroke keeps it inside
        // the view: size 200 and stroke 30 give bounds 15..185. When the view is narrower than two
        // strokes the bounds stay as they were, which is empty before the first successful
        // measure.
        if (size >= strokeWidth * 2) {
            bounds.set(strokeWidth / 2, strokeWidth / 2, size - strokeWidth / 2, size - strokeWidth / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background goes first so the progress arc paints over it.
        canvas.drawArc(bounds, startAngle, sweepAngle, false, backgroundPaint);

        canvas.drawArc(bounds, startAngle, sweepProgress, false, progressPaint);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of default and spec size, and UNSPECIFIED
     * keeps the 100dp default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            defaultSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, size);
        }

        return defaultSize;
    }


    /**
     * 设置最大进度
     */
    public void setMaxNum(float max) {
        this.maxNum = max;
    }


    /**
     * 更新进度
     */
    public void setProgressNum(float progress) {
        this.progress = progress;
        // Progress maps linearly onto sweepAngle. With maxNum 100 and sweepAngle 360, a
        // progress of 25 gives 90 degrees.
        this.sweepProgress = this.progress / maxNum * sweepAngle;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }

    public float getProgressNum() {
        return this.progress;
    }


    public void setOnProgressCompleteListener(OnProgressCompleteListener progressCompleteListener) {
        this.progressListener = progressCompleteListener;
    }

    public interface OnProgressCompleteListener {
    }
}
