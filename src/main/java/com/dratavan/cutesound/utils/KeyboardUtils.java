/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. Both calls do
 * nothing when the context or the view is null.
 */
package com.dratavan.cutesound.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context != null && view != null) {
            // The keyboard is hidden by the token of the window the view is attached to, not by
            // the view itself.
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // Same effect as hideSoftInput.
        hideSoftInput(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        if (context != null && view != null) {
            // The view takes focus first, because the input method serves the focused view.
            view.requestFocus();
            imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
