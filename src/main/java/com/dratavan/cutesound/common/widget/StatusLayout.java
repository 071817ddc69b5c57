/*
 * Footer view that switches between a loading spinner and a tappable retry message. Each child is
 * created on first use and reused afterwards, and showing one hides the other.
 */
package com.dratavan.cutesound.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载状态：加载中显示进度条，出错显示可点击重试的提示
 */
public class StatusLayout extends FrameLayout {

    private ProgressBar mProgress;
    private TextView mRetry;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // Created on first use only, so repeated calls do not stack spinners.
        if (mProgress == null) {
            mProgress = new ProgressBar(getContext());
            addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mProgress.setVisibility(VISIBLE);
        // The retry text may not exist yet if showRetry was never called.
        if (mRetry != null) {
            mRetry.setVisibility(GONE);
        }
    }

    public void showRetry(int errorId, View.OnClickListener listener) {
        if (mRetry == null) {
            mRetry = new TextView(getContext());
            mRetry.setGravity(Gravity.CENTER);
            addView(mRetry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // errorId is a string resource id. The listener is replaced on every call, so only the
        // latest one reacts.
        mRetry.setText(errorId);
        mRetry.setOnClickListener(listener);
        mRetry.setVisibility(VISIBLE);
        // Hiding the spinner is skipped when it was never created.
        if (mProgress != null) {
            mProgress.setVisibility(GONE);
        }
    }
}
