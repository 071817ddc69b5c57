/*
 * Extends the NIM Huawei push receiver so that, once the parent has handled a delivered token, the
 * token is written both to Logger output and to the local statistics log file.
 */
package com.dratavan.cutesound.push;

import android.content.Context;
import android.os.Bundle;

import com.netease.nimlib.sdk.mixpush.HWPushMessageReceiver;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

public class HwPushMessageReceiver extends HWPushMessageReceiver {
    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        super.onToken(context, s, bundle);
        Logger.i("华为推送token:" + s);
        StatisticManager.Instance().logToLocalFile("华为推送token:" + s);
    }
}
