// Stand-in for the IM UI kit's EmoticonPickerView: a plain grid of Unicode emoji and a delete key (no stickers, no art).
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * Shows fourteen emoji and a delete key in eight columns and never calls onStickerSelected, unlike
 * the kit's picker, which also offers sticker pages.
 */
public class EmoticonPickerView extends GridLayout {
    private static final int[] EMOJI = {0x1F600, 0x1F602, 0x1F60D, 0x1F618, 0x1F62D, 0x1F621, 0x1F631, 0x1F44D,
            0x1F44F, 0x1F64F, 0x1F389, 0x2764, 0x1F339, 0x1F381};
    /** The key sent for the delete button. */
    public static final String DEL = "/DEL";

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(8);
    }

    public void show(IEmoticonSelectedListener listener) {
        removeAllViews();
        for (int cp : EMOJI) {
            addKey(new String(Character.toChars(cp)), listener);
        }
        addKey(DEL, listener);
    }

    private void addKey(String key, IEmoticonSelectedListener listener) {
        TextView v = new TextView(getContext());
        v.setText(DEL.equals(key) ? "⌫" : key);
        v.setTextSize(22);
        v.setGravity(Gravity.CENTER);
        int pad = ScreenUtil.dip2px(6);
        v.setPadding(pad, pad, pad, pad);
        v.setOnClickListener(x -> listener.onEmojiSelected(key));
        addView(v);
    }
}
