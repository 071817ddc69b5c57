/*
 * Tests of the gold box reached from the treasure-box button in the user's own room: a single draw
 * charges gold and adds one prize to the backpack, the record page lists that prize, an empty
 * wallet offers the charge screen, and the background OpenBoxService stops itself when a draw
 * fails. The open helper drives the path every screen test shares: room opened and entered, box
 * button tapped, first item of the AlertDialog list picked, and GoldBoxActivity built from the
 * intent that tap started. Gold is set directly on the server's wallet before the box screen
 * loads, so the screen reads it from its first request.
 */
package com.dratavan.cutesound.avroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GoldBoxTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void openTheBoxOnceBuysAKeyAndWinsAPrize() {
        long uid = Rooms.signUp("小明");
        // Set before open, so the box screen's first balance load already sees 100 gold.
        TestApp.server().state.wallet(uid).goldNum = 100;
        GoldBoxActivity box = open(uid);

        // Selects the single-draw option before tv_open starts the draw.
        box.findViewById(R.id.rb_open_once).performClick();
        box.findViewById(R.id.tv_open).performClick();
        Rooms.idle();

        // One draw costs 20 gold here: the wallet goes from 100 to 80.
        assertEquals(80, TestApp.server().state.wallet(uid).goldNum, 0);
        // The balance label shows the gold as a float string, so 80 appears as "80.0".
        assertEquals("80.0", ((TextView) box.findViewById(R.id.tv_coin_count)).getText().toString());
        // Summing the counts of every item in the user's backpack gives 1: one prize from one
        // draw.
        assertEquals(1, TestApp.server().state.backpacks.get(uid).values().stream().mapToInt(n -> n).sum());

        box.findViewById(R.id.stv_record).performClick();
        Rooms.idle();
        // draws is a list in draw order, so its last entry is the draw just made.
        String won = TestApp.server().state.draws.get(TestApp.server().state.draws.size() - 1).prizeName;
        // The record page shows each prize as "礼物：" followed by its name, searched among the
        // visible text under the pager.
        assertTrue(Rooms.shows(box.findViewById(R.id.view_pager), "礼物：" + won));
    }

    @Test
    public void withoutGoldTheBoxOffersTheChargeScreen() {
        // A new user's wallet is never topped up here, so the draw below fails.
        GoldBoxActivity box = open(Rooms.signUp("小明"));

        box.findViewById(R.id.rb_open_once).performClick();
        box.findViewById(R.id.tv_open).performClick();
        Rooms.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rooms.idle();

        // getNextStartedActivity returns the intent the box screen asked to start after the
        // dialog's positive button.
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(box).getNextStartedActivity().getComponent().getClassName());
    }

    /** Auto-open, left running after the box screen is closed, stops itself once a draw fails (no gold left). */
    @Test
    public void autoOpenStopsWhenADrawFails() {
        long uid = Rooms.signUp("小明");
        // The user opens and enters the own room with no gold, so the service's first draw fails.
        Rooms.openOwnRoom(uid);
        Rooms.enter(uid);
        ServiceController<OpenBoxService> auto = Robolectric.buildService(OpenBoxService.class,
                new Intent().putExtra("type", 1)).create().startCommand(0, 1);
        Rooms.idle();
        // The stopped-by-self flag is read before destroy tears the service down.
        boolean stopped = shadowOf(auto.get()).isStoppedBySelf();
        // Destroying the service keeps it from outliving the test.
        auto.destroy();

        assertTrue(stopped);
    }

    /** From the box button in the user's own room: the gold box. */
    private static GoldBoxActivity open(long uid) {
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);
        // performClick works on a hidden view too, so the button is checked as shown first.
        assertTrue(room.findViewById(R.id.iv_treasure_box).isShown());
        room.findViewById(R.id.iv_treasure_box).performClick();
        Rooms.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Robolectric records the started intent without launching it, so the box screen is built
        // from it below.
        Intent started = shadowOf(room).getNextStartedActivity();
        assertEquals(GoldBoxActivity.class.getName(), started.getComponent().getClassName());
        // Built from the same intent so whatever extras the room put in it reach GoldBoxActivity.
        GoldBoxActivity box = Robolectric.buildActivity(GoldBoxActivity.class, started).setup().get();
        Rooms.idle();
        return box;
    }
}
