/*
 * Watches the activity's window for the soft keyboard opening and closing, and reports the height
 * change to a listener. A global layout listener on the decor view measures the visible display
 * frame after each layout pass and compares its height with the last one recorded. A drop or rise
 * of more than 200 pixels counts as the keyboard showing or hiding. The listener is set after the
 * observer is attached, through the static register entry point.
 */
package com.dratavan.cutesound.avroom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class KeyboardHeightWatcher {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private View decorView;

    /**
     * Held weakly, so the watcher never keeps the listener alive; once it is collected, every
     * layout callback returns early.
     */
    private WeakReference<KeyboardListener> listenerRef;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        KeyboardListener listener = listenerRef.get();
                        if (listener == null) return;

                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);

                        int height = r.height();
                        // The first measured pass only records a baseline height and does not call
                        // the listener.
                        if (keyboardHeight == 0) {
                            keyboardHeight = height;
                        } else {
                            if (keyboardHeight != height) {
                                // Example: baseline 1800 and new height 1100 gives 700, which
                                // exceeds 200, so onKeyboardShown(700) is called and 1100 becomes
                                // the baseline. A change of 200 or less leaves the baseline
                                // unchanged, so small shifts can add up until one crosses the
                                // threshold.
                                if (keyboardHeight - height > 200) {
                                    //Keyboard is popped up!
                                    listener.onKeyboardShown(keyboardHeight - height);
                                    keyboardHeight = height;
                                } else if (height - keyboardHeight > 200) {
                                    //Keyboard is closed!
                                    listener.onKeyboardHidden(height - keyboardHeight);
                                    keyboardHeight = height;
                                }
                            }
                        }

                    }
                });
    }

    // Height of the last visible display frame, 0 until the first layout pass
    private int keyboardHeight;

    private void setListener(KeyboardListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * The anonymous layout listener holds the watcher, so the watcher lives as long as the view
     * tree observer keeps that listener.
     */
    public static void register(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }


}
