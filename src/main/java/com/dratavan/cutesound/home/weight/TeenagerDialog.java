/*
 * Shows an alert about teenager mode: the positive button only dismisses it, and the negative
 * button opens TeenagerModeActivity from the stored context.
 */
package com.dratavan.cutesound.home.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.ui.setting.TeenagerModeActivity;

/**
 * Shown once after the first login: tells about the teenager mode and can open its settings.
 */
public class TeenagerDialog {

    private final Context context;

    public TeenagerDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call builds and shows a new dialog; nothing here prevents showing it twice.
     */
    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("青少年模式")
                .setMessage("为呵护未成年人健康成长，本应用推出青少年模式。开启后将限制使用时段和部分功能，可在设置中随时开启或关闭。")
                .setPositiveButton("我知道了", null)
                .setNegativeButton("进入青少年模式", (dialog, which) ->
                        context.startActivity(new Intent(context, TeenagerModeActivity.class)))
                .show();
    }
}
