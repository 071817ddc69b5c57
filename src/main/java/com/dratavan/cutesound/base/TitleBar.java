/*
 * Builds a fixed-height title bar entirely in code: a square back image at the left, a single-line
 * centred title, a row of action views at the right and a divider along the bottom, all inside one
 * FrameLayout and pinned to its bottom edge. mBarHeight (48dp) sizes every child. onMeasure forces
 * the bar's own height to that value plus its top padding, so setImmersive makes the bar taller
 * while the content stays in the lower 48dp. addAction turns each Action into an ImageView or a
 * TextView depending on whether the action reports a drawable.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回按钮、居中标题、右侧动作按钮、底部分割线，全部在代码中创建
 */
public class TitleBar extends FrameLayout {

    private final ImageView mLeftView;
    private final TextView mTitleView;
    private final LinearLayout mActionLayout;
    private final View mDivider;
    private int mActionTextColor = Color.BLACK;
    /**
     * Converted to pixels once in the constructor; the children's layout params and onMeasure all
     * depend on it.
     */
    private final int mBarHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(48);
        mLeftView = new ImageView(context);
        mLeftView.setScaleType(ImageView.ScaleType.CENTER);
        // The back button is a square whose side is the bar height. Bottom gravity keeps it below
        // any status-bar padding added at the top.
        addView(mLeftView, new LayoutParams(mBarHeight, mBarHeight, Gravity.START | Gravity.BOTTOM));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Each side margin is twice the bar height, so 48dp gives 96dp, which keeps a long title
        // clear of the back button and the actions; anything longer is cut with an ellipsis.
        titleParams.leftMargin = titleParams.rightMargin = mBarHeight * 2;
        addView(mTitleView, titleParams);

        mActionLayout = new LinearLayout(context);
        addView(mActionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight, Gravity.END | Gravity.BOTTOM));

        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFE5E5E5);
        // The divider is 1 pixel high regardless of density and lies on the bottom edge;
        // setDividerHeight changes it later.
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Reads the platform's status_bar_height dimension from the system resources and returns 0
     * when the lookup finds no id.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 沉浸式状态栏时，标题栏顶部留出状态栏的高度
     */
    public void setImmersive(boolean immersive) {
        // Turning immersive off resets the top padding to 0; onMeasure adds this padding to the
        // bar height.
        setPadding(0, immersive ? getStatusBarHeight() : 0, 0, 0);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * 标题只有一行，副标题颜色与标题一致
     */
    public void setSubTitleColor(int color) {
        setTitleColor(color);
    }

    public void setLeftImageResource(int resId) {
        mLeftView.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setCommonBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
    }

    public void setDivider(Drawable drawable) {
        mDivider.setBackground(drawable);
    }

    public void setDividerHeight(int height) {
        // The divider's layout params always exist because the constructor added it with params. A
        // height of 0 or less hides it with GONE instead of keeping an empty view.
        mDivider.getLayoutParams().height = height;
        mDivider.setVisibility(height > 0 ? VISIBLE : GONE);
        mDivider.requestLayout();
    }

    public void setActionTextColor(int color) {
        // The colour is stored so that text actions added later get it. The loop below recolours
        // only existing TextView children, so image actions are left alone.
        mActionTextColor = color;
        for (int i = 0; i < mActionLayout.getChildCount(); i++) {
            View child = mActionLayout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /**
     * 在右侧添加一个动作：有图片时显示图片，否则显示文字
     */
    public View addAction(final Action action) {
        View view;
        // 0 means "no image". A TextAction always returns 0. An ImageAction built with 0 also
        // takes the text branch and shows its null text.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(mActionTextColor);
            view = text;
        }
        // 12dp of horizontal padding on each action; the height is fixed to the bar height when
        // the view is added below.
        view.setPadding(dp(12), 0, dp(12), 0);
        // The clicked view is passed through to performAction.
        view.setOnClickListener(action::performAction);
        mActionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mBarHeight));
        return view;
    }

    public void removeAllActions() {
        mActionLayout.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is ignored: the bar is always exactly bar height plus
        // top padding. For example, 48dp at density 3 is 144px, and a 72px status bar padding
        // makes the bar 216px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mBarHeight + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    /**
     * addAction reads getDrawable first and uses getText only when the drawable is 0.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
