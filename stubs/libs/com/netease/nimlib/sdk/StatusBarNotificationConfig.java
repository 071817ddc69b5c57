// Stand-in for the IM SDK: status bar notification settings (none are raised here).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public int ledARGB;
    public int ledOffMs;
    public int ledOnMs;
    public Class<? extends Activity> notificationEntrance;
    public String notificationSound;
}
