package com.dratavan.cutesound.avroom.goldbox;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Lets the user pick which box to open from the room: index 0 is the gold box, 1 the jewel box.
 * While a crit event runs, the entries say so.
 */
public class GoldBoxDialog {

    private final Context context;
    private final boolean crit;
    private OnItemClickListener listener;

    public GoldBoxDialog(Context context, boolean crit) {
        this.context = context;
        this.crit = crit;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        String suffix = crit ? "（暴击中）" : "";
        new AlertDialog.Builder(context)
                .setTitle("开宝箱")
                .setItems(new String[]{"黄金宝箱" + suffix, "钻石宝箱" + suffix}, (dialog, which) -> {
                    if (listener != null) listener.onItemClick(which);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
