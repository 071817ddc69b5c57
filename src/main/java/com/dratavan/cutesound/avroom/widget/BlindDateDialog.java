/*
 * Shows a plain AlertDialog with the four rules of dating mode and one button that only closes it;
 * nothing is returned or kept.
 */
package com.dratavan.cutesound.avroom.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains how the dating (交友) mode of a room is played.
 */
public class BlindDateDialog {

    private final Context context;

    public BlindDateDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog on each call, so repeated calls stack copies.
     */
    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("交友玩法说明")
                .setMessage("1. 房主开启交友模式后，用户可报名参加；\n"
                        + "2. 主持人从报名列表中邀请男女嘉宾上麦；\n"
                        + "3. 进入选择环节，每位嘉宾选择自己的心动对象；\n"
                        + "4. 公布结果，互相选择的嘉宾配对成功。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
