/*
 * Finds the current process name by matching this process id against the running app processes
 * that ActivityManager reports, and retries until it gets a non-empty name.
 */
package com.dratavan.cutesound.ui.utils.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

public class SystemUtil {
    public static final String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // The only way out of this loop is a match. If the list is null or has no entry for this
        // pid, the thread sleeps 100 ms and asks again, so the caller stays blocked until a name
        // appears.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList != null)
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
