/*
 * Draws one rounded bar along the bottom edge, placed from the title views' edges. onPageScrolled
 * interpolates the bar between the current title and the next by the scroll offset, stores the
 * result in a shared rectangle and invalidates. onDraw only paints that rectangle. The mode sets
 * whether the bar spans the whole title, the width of its text, or a fixed width.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * 标题下方的圆角直线，滑动时在两个标题之间平移并过渡宽度
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** 与标题同宽 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 与标题文字同宽 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 固定宽度 lineWidth */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults to 3 dp converted to pixels.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    /**
     * 只使用第一个颜色
     */
    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
    }

    /**
     * Returns the bar's left and right x for one title. In fixed mode, a title spanning 100 to 200
     * with width 40 gives 130 to 170.
     */
    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_EXACTLY) {
            float center = (left + right) / 2;
            return new float[]{center - mLineWidth / 2, center + mLineWidth / 2};
        }
        // Text-width mode needs a TextView to measure; any other kind of title falls through to
        // the full title edges.
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float center = (left + right) / 2;
            float half = text.getPaint().measureText(text.getText().toString()) / 2;
            return new float[]{center - half, center + half};
        }
        return new float[]{left, right};
    }

    @Override
    public void onPageScrolled(List<View> titleViews, int position, float positionOffset) {
        if (titleViews.isEmpty()) {
            return;
        }
        float[] current = edges(titleViews.get(Math.min(position, titleViews.size() - 1)));
        // Clamped to the last title, so on the last page current and next are the same and the bar
        // does not move.
        float[] next = edges(titleViews.get(Math.min(position + 1, titleViews.size() - 1)));
        // Linear interpolation: current 0..100, next 100..260 and offset 0.5 give left 50 and
        // right 180, so the bar both moves and widens.
        mRect.left = current[0] + (next[0] - current[0]) * positionOffset;
        mRect.right = current[1] + (next[1] - current[1]) * positionOffset;
        mRect.bottom = getHeight();
        // The bar sits on the bottom edge of this view, mLineHeight tall.
        mRect.top = getHeight() - mLineHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first onPageScrolled the rectangle is all zeros, so nothing visible is drawn.
        canvas.drawRoundRect(mRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
