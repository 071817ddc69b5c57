/*
 * Tests the toolbar room button on the home tab. For a new user the first press creates a valid
 * room on the test server, keyed by the user's uid, and starts AVRoomActivity with that uid as
 * ROOM_UID. A second press enters the same room object. With forced certification the press shows
 * a dialog instead and creates no room, and the dialog's certification button starts
 * CommonWebViewActivity.
 */
package com.dratavan.cutesound.home;


import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.certification.CertificationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyRoomTest {

    @After
    public void tearDown() {
        // CertificationModel.get() returns one shared instance, so the forced type is put back to
        // none before the next test runs.
        CertificationModel.get().setCertificationType(CertificationModel.CER_TYPE_NONE);
        HomeTests.reset();
    }

    @Test
    public void myRoomButtonOpensANewRoomThenEntersIt() {
        long uid = HomeTests.signUp();
        MainActivity main = HomeTests.openTab(R.id.main_home_tab);

        main.findViewById(R.id.iv_toolbar_room_pager_home).performClick();
        // Lets the room request and its result reach the main looper before the server state is
        // read.
        HomeTests.idle();
        State.Room room = HomeTests.server().state.rooms.get(uid);
        assertTrue(room.valid);
        // started pops intents up to the AVRoomActivity one, so the check after the second press
        // sees only a start caused by that press.
        assertEquals(uid, HomeTests.started(main, AVRoomActivity.class).getLongExtra("ROOM_UID", 0));

        main.findViewById(R.id.iv_toolbar_room_pager_home).performClick();
        HomeTests.idle();
        assertEquals(uid, HomeTests.started(main, AVRoomActivity.class).getLongExtra("ROOM_UID", 0));
        // Getting the same object back proves the second press reused the room rather than
        // replacing it.
        assertEquals(room, HomeTests.server().state.rooms.get(uid));
    }

    @Test
    public void forcedCertificationSendsTheUnverifiedUserToTheRealNamePage() {
        long uid = HomeTests.signUp();
        // Set after signUp and before the tab opens, so the button press runs under forced
        // certification.
        CertificationModel.get().setCertificationType(CertificationModel.CER_TYPE_FORCE);
        MainActivity main = HomeTests.openTab(R.id.main_home_tab);

        main.findViewById(R.id.iv_toolbar_room_pager_home).performClick();
        HomeTests.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Absence of the room is checked both before and after the dialog's button, so neither
        // step may create one.
        assertFalse(HomeTests.server().state.rooms.containsKey(uid));
        // The dialog has its own window, so its button is searched in that window's decor view by
        // the text of the go_to_certification string.
        HomeTests.shown(dialog.getWindow().getDecorView(), main.getString(R.string.go_to_certification)).performClick();
        HomeTests.idle();
        assertNotNull(HomeTests.started(main, CommonWebViewActivity.class));
        assertFalse(HomeTests.server().state.rooms.containsKey(uid));
    }
}
