/*
 * Extends the NIM Meizu push receiver. After the parent processes a registration status, the push
 * ID it carries is written to Logger and to the local statistics file.
 */
package com.dratavan.cutesound.push;

import android.content.Context;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.netease.nimlib.sdk.mixpush.MeiZuPushReceiver;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

public class MeizuPushReceiver extends MeiZuPushReceiver {
    @Override
    public void onRegister(Context context, String s) {
        // Adds nothing beyond the parent's handling; the push ID is recorded in onRegisterStatus
        // instead.
        super.onRegister(context, s);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
        Logger.i("魅族推送ID:" + registerStatus.getPushId());
        StatisticManager.Instance().logToLocalFile("魅族推送ID:" + registerStatus.getPushId());
    }
}
