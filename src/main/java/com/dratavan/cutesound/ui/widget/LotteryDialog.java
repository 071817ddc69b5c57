/*
 * Shows a system alert whose positive button opens the lottery web page through
 * CommonWebViewActivity.
 */
package com.dratavan.cutesound.ui.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.activity.bean.LotteryInfo;

/**
 * Tells the user a lottery chance was won; "去抽奖" opens the lottery page.
 */
public class LotteryDialog {

    /**
     * Builds and shows the alert at once. The cancel button has no listener and only closes the
     * alert, and the web page opens with the same context that was passed in.
     */
    public static void start(Context context, LotteryInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("恭喜获得抽奖机会")
                .setMessage("快去参与抽奖吧~")
                .setPositiveButton("去抽奖", (dialog, which) ->
                        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage()))
                .setNegativeButton("取消", null)
                .show();
    }
}
