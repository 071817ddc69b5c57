/*
 * Tests the My decorations screen. openOwned writes an ownership record for item 1 of a kind with
 * a given expiry, opens the screen on that kind's tab and returns that tab's list. Tapping a row
 * changes what the server's inUse map holds under the key kind/uid. Row 0 is the none entry that
 * clears it, and row 1 is the owned item. An expired item instead brings a confirmation to buy it
 * again.
 */
package com.dratavan.cutesound.wallet;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.decoration.view.MyCarFragment;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.decoration.view.MyHeadWearFragment;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyDecorationTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /** The user owns item 1 of the kind until the given time; opens My decorations on the kind's tab and returns its list. */
    private RecyclerView openOwned(State.User u, String kind, long expireTime) {
        State.Owned own = new State.Owned();
        own.kind = kind;
        own.id = 1;
        own.uid = u.uid;
        own.expireTime = expireTime;
        Wallets.server.state.owned.add(own);
        // Cars sit on tab 0 and headwear on tab 1. The fragment class picks which list is
        // returned, and the index picks which tab opens.
        Class<?> tab = kind.equals("car") ? MyCarFragment.class : MyHeadWearFragment.class;
        MyDecorationActivity.start(ApplicationProvider.getApplicationContext(), kind.equals("car") ? 0 : 1);
        MyDecorationActivity mine = Wallets.next(null, MyDecorationActivity.class);
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // If no attached fragment has the class, the loop ends and null is returned.
            if (tab.isInstance(f)) return (RecyclerView) Wallets.find(f.getView(), v -> v instanceof RecyclerView);
        }
        return null;
    }

    /** Taps the owned headwear (row 0 is "none"). */
    private RecyclerView tapOwnedHeadwear(State.User u, long expireTime) {
        RecyclerView list = openOwned(u, "headwear", expireTime);
        Wallets.clickItem(list, 1);
        return list;
    }

    @Test
    public void anOwnedHeadwearIsWornAndTakenOffByNone() {
        State.User u = Wallets.login();
        // The expiry is one day ahead (86400000 ms), so the item is still owned.
        RecyclerView list = tapOwnedHeadwear(u, System.currentTimeMillis() + 86400000L);

        // Wearing stores id 1 under headwear/uid, and choosing row 0 removes the entry again.
        assertEquals(Integer.valueOf(1), Wallets.server.state.inUse.get("headwear/" + u.uid));
        Wallets.clickItem(list, 0);
        assertNull(Wallets.server.state.inUse.get("headwear/" + u.uid));
    }

    @Test
    public void anOwnedCarIsDrivenAndParkedByNone() {
        State.User u = Wallets.login();
        RecyclerView garage = openOwned(u, "car", System.currentTimeMillis() + 86400000L);
        Wallets.clickItem(garage, 1);

        assertEquals(Integer.valueOf(1), Wallets.server.state.inUse.get("car/" + u.uid));
        // The driven car's row shows the driving label in its tv_drive view.
        assertEquals("已驾驶", ((TextView) garage.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_drive)).getText().toString());
        Wallets.clickItem(garage, 0);
        assertNull(Wallets.server.state.inUse.get("car/" + u.uid));
    }

    @Test
    public void anExpiredHeadwearIsBoughtAgainAtThePrice() {
        State.User u = Wallets.login();
        Wallets.server.state.wallet(u.uid).goldNum = 100;
        // Expired one second ago, so tapping it offers to buy it again instead of wearing it.
        tapOwnedHeadwear(u, System.currentTimeMillis() - 1000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wallets.idle();

        // Gold goes from 100 to 0, so the rebuy cost the full 100. The user now owns an item whose
        // expiry is in the future.
        assertEquals(0, Wallets.server.state.wallet(u.uid).goldNum, 0);
        assertTrue(Wallets.server.state.owned.stream().anyMatch(o -> o.uid == u.uid && o.expireTime > System.currentTimeMillis()));
    }
}
