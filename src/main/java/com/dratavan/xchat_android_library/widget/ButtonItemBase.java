package com.dratavan.xchat_android_library.widget;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * One button of an action sheet: its text, icon and click action. layoutId is the item layout
 * (res/layout/lib_item_button: an ImageView "image" over a TextView "text").
 */
public class ButtonItemBase {
    public String text;
    public int imageResId;
    public ClickListener listener;
    public int layoutId;
    /**
     * Keep the sheet open after the click.
     */
    public boolean notDismiss;
    /**
     * Close the sheet as the action starts.
     */
    public boolean dismissOnClick;

    public ButtonItemBase(String text, int imageResId, ClickListener listener) {
        this(text, imageResId, false, listener);
    }

    public ButtonItemBase(String text, int imageResId, boolean notDismiss, ClickListener listener) {
        this.text = text;
        this.imageResId = imageResId;
        this.notDismiss = notDismiss;
        this.listener = listener;
        layoutId = BasicConfig.INSTANCE.getAppContext().getResources().getIdentifier("lib_item_button", "layout",
                BasicConfig.INSTANCE.getAppContext().getPackageName());
    }

    public interface ClickListener {
        void onClick();
    }
}
