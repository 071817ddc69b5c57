package com.dratavan.cutesound.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.xchat_android_core.redPacket.bean.NewRedPacketInfo;

/**
 * Tells the user a new red packet arrived; "去看看" opens the red packet screen.
 */
public class RedPacketDialog {

    public static void start(Context context, NewRedPacketInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("您收到一个新红包")
                .setMessage("红包已存入您的账户，快去看看吧~")
                .setPositiveButton("去看看", (dialog, which) -> InviteAwardActivity.start(context))
                .setNegativeButton("取消", null)
                .show();
    }
}
