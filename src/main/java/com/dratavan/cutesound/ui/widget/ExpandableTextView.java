/*
 * Collapsible text block built from two children: the first must be a TextView and the second an
 * ImageView used as the toggle. onFinishInflate picks up both children. Every onMeasure then calls
 * initView, which hides the toggle when the text fits in foldLines lines, sets the TextView height
 * to the folded or full height, and reinstalls the text watcher and click handler. A click
 * animates this container's height between the folded and full values and rotates the toggle,
 * while isOpen records which state was last chosen.
 */
package com.dratavan.cutesound.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExpandableTextView extends LinearLayout {

    private TextView mTextView;
    private ImageView mOpenBtn;
    /**
     * Last line count read from the TextView, refreshed on each measure and on each text change.
     */
    private int lineCounts;
    private boolean isOpen = false;
    /**
     * Number of lines shown while folded; the toggle appears only when the text has more lines
     * than this.
     */
    private int foldLines = 1;
    private TextWatcher mTextWatcher;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void initView() {
        lineCounts = mTextView.getLineCount();
        mOpenBtn.setVisibility(lineCounts <= foldLines ? View.GONE : View.VISIBLE);
        // The height is set only when it differs from the target: with a 40 px line height and 5
        // lines, an open view is set to 200 px and a folded one to 40 px.
        if (isOpen && mTextView.getHeight() != lineCounts * mTextView.getLineHeight())
            mTextView.setHeight(mTextView.getLineHeight() * mTextView.getLineCount());
        else if (!isOpen && mTextView.getHeight() != foldLines * mTextView.getLineHeight())
            mTextView.setHeight(mTextView.getLineHeight() * foldLines);

        // Removing the previous watcher first keeps repeated measures from stacking several
        // watchers on the TextView.
        mTextView.removeTextChangedListener(mTextWatcher);
        mTextView.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                lineCounts = mTextView.getLineCount();
                if (lineCounts <= foldLines) {
                    // Visibility changes are posted to run later on the UI thread rather than
                    // inside the text change callback.
                    post(() -> mOpenBtn.setVisibility(View.GONE));
                } else
                    post(() -> mOpenBtn.setVisibility(View.VISIBLE));
            }
        });

        setOnClickListener(view -> {
            final ValueAnimator animator;
            if (isOpen) {
                animator = ValueAnimator.ofInt(mTextView.getLineHeight() * mTextView.getLineCount(),
                        mTextView.getLineHeight() * foldLines);

                // Closing turns the toggle from 0 to 180 degrees about its centre, and fillAfter
                // keeps that final angle after the animation ends.
                RotateAnimation rorate = new RotateAnimation(0f, 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rorate.setDuration(200);
                rorate.setFillAfter(true);
                mOpenBtn.startAnimation(rorate);

            } else {
                animator = ValueAnimator.ofInt(mTextView.getLineHeight() * foldLines,
                        mTextView.getLineHeight() * mTextView.getLineCount());
                RotateAnimation rorate = new RotateAnimation(180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rorate.setDuration(200);
                rorate.setFillAfter(true);
                mOpenBtn.startAnimation(rorate);
            }
            // The animator already holds its start and end heights, so flipping the flag here only
            // affects the next click and the next initView.
            isOpen = !isOpen;
            animator.addUpdateListener(animation -> {
                int value = (Integer) animation.getAnimatedValue();//根据上述动画插值间隔产生的一个变化后的值
                // The container's own layout height is animated, not the TextView's, and
                // requestLayout applies each step.
                getLayoutParams().height = value;
                requestLayout();
            });
            animator.setDuration(200);
            animator.start();

        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index only once, so the layout must list the TextView first and
        // the ImageView second.
        if (mTextView == null || mOpenBtn == null) {
            mTextView = (TextView) getChildAt(0);
            mOpenBtn = (ImageView) getChildAt(1);
        }
    }
}
