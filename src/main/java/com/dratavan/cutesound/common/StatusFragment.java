/*
 * Base class for the status pages. It builds a clickable full-size FrameLayout that holds centred
 * content: the tip text by default, or whatever a subclass returns from createContent. A tap
 * anywhere forwards to the load listener.
 */
package com.dratavan.cutesound.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 状态页面的公共部分：居中的提示文字，点击后回调加载监听
 */
abstract class StatusFragment extends Fragment {

    /**
     * This is read when the click happens, not when the view is created, so it can be set before
     * or after the view exists, and a null value means taps do nothing.
     */
    private View.OnClickListener mLoadListener;

    public void setLoadListener(View.OnClickListener listener) {
        mLoadListener = listener;
    }

    /**
     * 提示文字，null 表示不显示文字
     */
    protected abstract CharSequence getTipText();

    /**
     * Subclasses can override this to replace the text view; LoadingFragment returns a spinner
     * instead.
     */
    protected View createContent(FrameLayout root) {
        TextView text = new TextView(root.getContext());
        text.setText(getTipText());
        text.setGravity(Gravity.CENTER);
        return text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Making the root clickable lets it take every touch, so views underneath get no taps
        // while a status page covers them.
        root.setClickable(true);
        root.addView(createContent(root), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(v -> {
            if (mLoadListener != null) {
                mLoadListener.onClick(v);
            }
        });
        return root;
    }
}
