/*
 * Callback for a measured soft keyboard height and the current screen orientation.
 */
package com.dratavan.cutesound.friendcircle.widget;

public interface KeyboardHeightListener {

    void onKeyboardHeightChanged(int height, int orientation);
}
