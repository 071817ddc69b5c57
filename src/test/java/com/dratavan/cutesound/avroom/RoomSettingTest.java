package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RoomSettingTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void ownerRenamesTheRoom() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        Rooms.enter(uid);
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, new Intent()
                .putExtra("roomInfo", (android.os.Parcelable) AvRoomDataManager.get().mCurrentRoomInfo)).setup().get();
        Rooms.idle();

        ((EditText) settings.findViewById(R.id.name_edit)).setText("周末夜话");
        settings.findViewById(R.id.tv_save).performClick();
        Rooms.idle();

        assertEquals("周末夜话", TestApp.server().state.rooms.get(uid).title);
        assertTrue(settings.isFinishing());
    }
}
