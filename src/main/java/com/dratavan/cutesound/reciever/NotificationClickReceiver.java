/*
 * On each broadcast it receives, reopens the room currently held by AvRoomDataManager through
 * AVRoomActivity, keyed by the room's uid. If no room is current, it does nothing.
 */
package com.dratavan.cutesound.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // A null current room leaves nothing to open, so the broadcast is ignored.
        if (roomInfo != null) {
            AVRoomActivity.start(context, roomInfo.getUid());
        }
    }
}
