package com.dratavan.cutesound.avroom;

import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BlindDateTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theHostSeesWhoSignedUpInADatingRoom() {
        long guest = Rooms.signUp("小红");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        State.Room dating = TestApp.server().state.rooms.get(owner);
        dating.enableDating = 1;
        dating.datingState = 1;
        dating.signups.add(guest);
        AVRoomActivity room = Rooms.enter(owner);

        Rooms.tap(room.getWindow().getDecorView(), "报名列表");

        assertTrue(Rooms.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小红"));
    }
}
