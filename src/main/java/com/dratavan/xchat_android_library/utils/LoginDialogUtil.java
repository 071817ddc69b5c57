/*
 * Hides the soft keyboard for a view's window, and shows an OK dialog asking the user to log in.
 */
package com.dratavan.xchat_android_library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class LoginDialogUtil {

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing without an input service or a view, since the window token comes from the
        // view.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * Tells the user that this needs a signed-in account.
     */
    public static void showLoginDialog(Activity activity) {
        // A finishing or destroyed activity cannot host the dialog.
        if (!ActivityUtil.isActivityValid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("请先登录")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
