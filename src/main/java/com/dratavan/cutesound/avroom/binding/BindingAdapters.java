/*
 * Data-binding adapters that set text and visibility on TextViews from string attributes: a draw
 * time shown as formatted text, and welcome text that decides whether its view is visible.
 */
package com.dratavan.cutesound.avroom.binding;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class BindingAdapters {

    @BindingAdapter(value = {"drawTime"}, requireAll = false)
    public static void bindDrawTime(TextView textView, String drawTime) {
        // A null or non-numeric drawTime fails to parse and leaves date at 0, so the view is
        // hidden rather than showing a bad date.
        long date = 0;
        try {
            date = Long.parseLong(drawTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        String dateStr = DateUtil.formatTime(BasicConfig.INSTANCE.getAppContext(), date, true, false);
        textView.setText(dateStr);
        textView.setVisibility(View.VISIBLE);
    }


    @BindingAdapter(value = {"welcomeText"}, requireAll = false)
    public static void bindWelcomeText(TextView textView, String welcomeText) {
        // Null or empty text returns without touching visibility, so the view keeps whatever state
        // it had.
        if (TextUtils.isEmpty(welcomeText)) return;
        if (welcomeText.contains("@用户名称")) {
            // INVISIBLE keeps the view's layout space while hiding text that still contains this
            // literal marker.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
