package com.dratavan.cutesound.wallet;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.TestApp;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyDecorationTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /** The user owns the first headwear until the given time; opens My decorations on headwear and taps it. */
    private void tapOwnedHeadwear(State.User u, long expireTime) {
        State.Owned own = new State.Owned();
        own.kind = "headwear";
        own.id = 1;
        own.uid = u.uid;
        own.expireTime = expireTime;
        Wallets.server.state.owned.add(own);
        MyDecorationActivity.start(ApplicationProvider.getApplicationContext(), 1);
        MyDecorationActivity mine = Wallets.next(null, MyDecorationActivity.class);
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyHeadWearFragment) Wallets.clickItem((RecyclerView) Wallets.find(f.getView(), v -> v instanceof RecyclerView), 0);
        }
    }

    @Test
    public void anOwnedHeadwearIsWorn() {
        State.User u = Wallets.login();
        tapOwnedHeadwear(u, System.currentTimeMillis() + 86400000L);

        assertEquals(Integer.valueOf(1), Wallets.server.state.inUse.get("headwear/" + u.uid));
    }

    @Test
    public void anExpiredHeadwearIsBoughtAgainAtThePrice() {
        State.User u = Wallets.login();
        Wallets.server.state.wallet(u.uid).goldNum = 100;
        tapOwnedHeadwear(u, System.currentTimeMillis() - 1000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wallets.idle();

        assertEquals(0, Wallets.server.state.wallet(u.uid).goldNum, 0);
        assertTrue(Wallets.server.state.owned.stream().anyMatch(o -> o.uid == u.uid && o.expireTime > System.currentTimeMillis()));
    }
}
