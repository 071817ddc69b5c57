/*
 * showDialog and dismisDialog guard show and dismiss. Each acts only when the Activity behind the
 * dialog's context is neither finishing nor destroyed, and only when the showing state would
 * actually change.
 */
package com.dratavan.cutesound.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 弹窗基类：所在页面已结束时不显示，也不再关闭
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private boolean isPageAlive() {
        Context context = getContext();
        // Unwraps ContextWrappers until it reaches an Activity or a non-wrapper. A context with no
        // Activity behind it counts as alive.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public void showDialog() {
        if (isPageAlive() && !isShowing()) {
            show();
        }
    }

    public void dismisDialog() {
        if (isPageAlive() && isShowing()) {
            dismiss();
        }
    }
}
