/*
 * Pager title that blends its text color and scale with how far it is selected. Each of the four
 * indicator callbacks maps to a selected fraction from 0 to 1. apply turns that fraction into a
 * color between the normal and selected colors, and a scale between mMinScale and 1. Both colors
 * start at 0, so set them before the first callback.
 */
package com.dratavan.cutesound.ui.widget.XRecyclerView;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 指示器标题：选中时放大并变为选中颜色，未选中时缩小到 minScale
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int mNormalColor;
    private int mSelectedColor;
    /**
     * Scale used when fully deselected; a value of 1 turns scaling off.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    private void apply(float selectedPercent) {
        setTextColor((Integer) EVALUATOR.evaluate(selectedPercent, mNormalColor, mSelectedColor));
        // Scale is linear in the fraction. For example, mMinScale 0.75 at fraction 0.5 gives
        // 0.875.
        float scale = mMinScale + (1 - mMinScale) * selectedPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(1);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        apply(0);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving 30% of the way gives fraction 0.7, so the title shrinks and fades while the
        // entered title grows.
        apply(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        apply(enterPercent);
    }
}
