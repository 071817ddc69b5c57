/*
 * Foreground service that posts an ongoing, silent notification titled with the current room's
 * name. start passes only the title through the intent. Each start command rebuilds the
 * notification under one fixed id, so a later start simply replaces it. stop ends the service, and
 * onDestroy removes the notification with it.
 */
package com.dratavan.cutesound.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.reciever.NotificationClickReceiver;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * Keeps the process in the foreground while the user is in a room, with a notification naming the
 * room. Tapping it goes to NotificationClickReceiver, which reopens the current room.
 */
public class DaemonService extends Service {

    private static final int NOTIFICATION_ID = 1001;

    public static void start(Context context, RoomInfo roomInfo) {
        Intent intent = new Intent(context, DaemonService.class);
        // A null room gives a null title, which onStartCommand shows as the default 房间.
        intent.putExtra("title", roomInfo == null ? null : roomInfo.getTitle());
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DaemonService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like a missing extra, so the default title is used.
        String title = intent == null ? null : intent.getStringExtra("title");
        // Request code 0 with the same target intent means repeated starts get the same
        // PendingIntent.
        PendingIntent clickIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, NotificationClickReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.erban_logo)
                .setContentTitle(title == null ? "房间" : title)
                .setContentText("正在房间中，点击返回房间")
                .setContentIntent(clickIntent);
        // Notification channels exist only from Android 8.0; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getPackageName() + "2";
            NotificationChannel channel = new NotificationChannel(channelId, "in_room",
                    NotificationManager.IMPORTANCE_LOW);
            // Low importance and no sound keep the notice quiet for as long as it stays up.
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        // The fixed NOTIFICATION_ID makes every start update the same notification instead of
        // adding another.
        startForeground(NOTIFICATION_ID, builder.build());
        // The system does not recreate this service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
