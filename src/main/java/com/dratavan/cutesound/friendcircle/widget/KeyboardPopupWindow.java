/*
 * Measures the soft keyboard's height with a zero-width, full-height popup attached to the
 * activity's content view. Because the popup resizes with the keyboard, each global layout of its
 * content computes the display height minus the bottom of the visible frame. That height goes with
 * the current orientation to a KeyboardHeightListener. show only works once the content view has a
 * window, and release clears the listener and dismisses the popup.
 */
package com.dratavan.cutesound.friendcircle.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.dratavan.cutesound.R;

public class KeyboardPopupWindow extends PopupWindow {

    private View contentView;
    private View anchorView;
    private Activity activity;
    /**
     * Latest non-zero height measured in each orientation.
     */
    private int portraitKeyboardHeight;
    private int landscapeKeyboardHeight;

    private KeyboardHeightListener sizeListener;

    public KeyboardPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupwindow, null, false);
        setContentView(contentView);

        // Adjust-resize makes the popup's window shrink when the keyboard opens, moving the
        // visible frame's bottom up; input-method-needed lets the popup stay up together with the
        // keyboard.
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        anchorView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup invisible, while full height lets the visible frame reflect
        // the whole screen.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (contentView != null) {
                            updateKeyboardHeight();
                        }
                    }

                }
        );
    }

    public void show() {
        // Skips if the popup is already showing or the anchor has no window token yet, because a
        // popup cannot be shown without one.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void release() {
        sizeListener = null;
        dismiss();
    }

    public void setKeyboardListener(KeyboardHeightListener listener) {
        sizeListener = listener;
    }

    private int getOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }


    private void updateKeyboardHeight() {
        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int orientation = getOrientation();

        // Example: display height 2000 and visible frame bottom 1200 give 800; when the bottom
        // reaches the display height the result is 0.
        int keyboardHeight = displaySize.y - rect.bottom;

        // A zero height is reported without overwriting the stored per-orientation heights.
        if (keyboardHeight == 0) {
            notifyKeyboardHeight(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(portraitKeyboardHeight, orientation);
        } else {
            landscapeKeyboardHeight = keyboardHeight;
            notifyKeyboardHeight(landscapeKeyboardHeight, orientation);
        }
    }

    /**
     * The listener is null before setKeyboardListener and after release, and then nothing is
     * reported.
     */
    private void notifyKeyboardHeight(int keyboardHeight, int orientation) {
        if(sizeListener!=null){
            sizeListener.onKeyboardHeightChanged(keyboardHeight,orientation);
        }
    }

}
