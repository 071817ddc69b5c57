/*
 * Robolectric tests of entering, minimising, leaving and being refused entry to a room, each
 * checking both the room screen and the fake server's record of who sits in which room. Each test
 * signs up fresh users, opens a room on the server, and starts AVRoomActivity through Rooms.enter,
 * which leaves the Rx work and the main looper settled. The assertions read AVRoomActivity, the
 * server's State maps (userRooms, rooms) and AvRoomDataManager's current room, and tearDown clears
 * those last two client-side states before the next test.
 */
package com.dratavan.cutesound.avroom;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.fragment.HomePartyRoomFragment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EnterRoomTest {

    @After
    public void tearDown() {
        // Rooms.close releases AvRoomDataManager and resets the Rx plugins; without it
        // mCurrentRoomInfo from one test would still be set when the next one starts.
        Rooms.close();
    }

    @Test
    public void enterMinimiseAndComeBackToOwnRoom() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomePartyRoomFragment);
        // userRooms maps a user's uid to the uid of the room they are in, so entering one's own
        // room records uid to uid.
        assertEquals(Long.valueOf(uid), TestApp.server().state.userRooms.get(uid));

        room.findViewById(R.id.iv_back).performClick();
        assertTrue(room.isFinishing());
        // The back button finishes the screen but keeps the current room info, which is what the
        // second enter below relies on.
        assertEquals(uid, AvRoomDataManager.get().mCurrentRoomInfo.getUid());

        room = Rooms.enter(uid);
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomePartyRoomFragment);
    }

    @Test
    public void leaveTheRoomFromTheMoreMenu() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.room_more).performClick();
        // The idle lets the more-menu dialog show, since tapInDialog reads the latest dialog.
        Rooms.idle();
        Rooms.tapInDialog("退出房间");

        assertTrue(room.isFinishing());
        // Leaving clears both the server's membership entry and the client's current room.
        assertNull(TestApp.server().state.userRooms.get(uid));
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }

    @Test
    public void aLockedRoomAsksVisitorsForThePassword() {
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        // The password is set straight on the server after the room is opened, so the entering
        // client finds a locked room.
        TestApp.server().state.rooms.get(owner).roomPwd = "1234";
        // The visitor signs up last, so it is the account logged in when Rooms.enter runs below.
        long visitor = Rooms.signUp();

        AVRoomActivity room = Rooms.enter(owner);

        // The password dialog is only found by its fragment tag; the visitor is not yet recorded
        // in userRooms because entry waits for the password.
        assertNotNull(room.getSupportFragmentManager().findFragmentByTag("pwdDialog"));
        assertNull(TestApp.server().state.userRooms.get(visitor));
    }

    @Test
    public void aClosedRoomClosesItsScreenWithoutEnteringIt() {
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        // Marks the owner's room as no longer valid on the server.
        TestApp.server().state.rooms.get(owner).valid = false;
        long visitor = Rooms.signUp("小红");

        AVRoomActivity room = Rooms.enter(owner);

        // The screen finishes itself, and neither the server nor AvRoomDataManager records an
        // entry.
        assertTrue(room.isFinishing());
        assertNull(TestApp.server().state.userRooms.get(visitor));
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }
}
