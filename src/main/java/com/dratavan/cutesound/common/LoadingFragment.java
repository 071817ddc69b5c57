/*
 * Status page that shows only an indeterminate spinner. Because createContent is overridden, the
 * null tip text is never displayed.
 */
package com.dratavan.cutesound.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载中页面
 */
public class LoadingFragment extends StatusFragment {

    @Override
    protected CharSequence getTipText() {
        return null;
    }

    @Override
    protected View createContent(FrameLayout root) {
        return new ProgressBar(root.getContext());
    }
}
