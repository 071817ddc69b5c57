// Stand-in for the IM UI kit's MoonUtil. The kit's emoji are Unicode characters here (no emoticon art), so emoji text stays text.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceEmoticons(context, value, 1f, align));
        }
    }

    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }

    /** Edited text keeps its Unicode emoji as they are. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
