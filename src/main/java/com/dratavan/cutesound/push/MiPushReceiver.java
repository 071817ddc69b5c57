/*
 * Extends the NIM Xiaomi push receiver to record the registration ID. After the parent handles a
 * command result, the first argument is logged to Logger and to the local statistics file, but
 * only for a "register" command whose result code is 0.
 */
package com.dratavan.cutesound.push;

import android.content.Context;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

import java.util.List;

public class MiPushReceiver extends MiPushMessageReceiver {
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        Logger.i("小米推送....");
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        if ("register".equals(command)) {
            // Any nonzero result code skips logging. The arguments are read only on this path, so
            // get(0) needs the list to hold at least one entry.
            if (miPushCommandMessage.getResultCode() == 0L) {
                String mRegID = arguments.get(0);
                Logger.i("mRegID:" + mRegID);
                StatisticManager.Instance().logToLocalFile("mRegID:" + mRegID);
            }
        }
    }
}
