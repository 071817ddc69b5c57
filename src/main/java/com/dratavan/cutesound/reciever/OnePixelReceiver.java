/*
 * Reacts to screen power broadcasts. When the screen turns off it launches OnePiexlActivity. When
 * the screen turns back on it broadcasts "finish" and then starts the home screen. Any other
 * action is ignored.
 */
package com.dratavan.cutesound.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.ui.keepalive.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //屏幕lock
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Intent intentNew = new Intent(context, OnePiexlActivity.class);
            // A receiver's Context is not an Activity, and starting an activity from a
            // non-activity context needs NEW_TASK.
            intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentNew);

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {//屏幕开启
            // Sent before the home intent so that whatever listens for "finish" is told first.
            context.sendBroadcast(new Intent("finish"));
            Intent intentHome = new Intent(Intent.ACTION_MAIN);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentHome.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intentHome);
        }
    }
}
