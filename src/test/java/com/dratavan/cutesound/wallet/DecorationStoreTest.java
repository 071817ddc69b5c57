/*
 * Runs the decoration store's buy and give flows against the test server's wallet and ownership
 * state. Every test goes through store: it opens the store for a uid and switches the pager to a
 * page. It then taps the first item in that tab's list, presses buy or send and accepts the
 * confirmation dialog. The tests then read the latest dialog's message and compare gold and
 * ownership on the server; cars are on page 0 and headwear on page 1.
 */
package com.dratavan.cutesound.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.decoration.view.CarShopFragment;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.decoration.view.HeadWearShopFragment;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DecorationStoreTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /** Opens the store for a user on the headwear tab, picks the first headwear and confirms buying or giving it. */
    private DecorationStoreActivity buyHeadwear(State.User u) {
        return headwear(u, R.id.tv_buy);
    }

    /**
     * Headwear sits on page 1 of the store's pager.
     */
    private DecorationStoreActivity headwear(State.User u, int button) {
        return store(u, 1, HeadWearShopFragment.class, button);
    }

    /** Opens the store on the page, picks the page's first item and confirms the button's purchase or gift. */
    private DecorationStoreActivity store(State.User u, int page, Class<? extends Fragment> tab, int button) {
        // The uid is the store owner's. Buying for oneself passes the logged-in user; giving
        // passes the receiver.
        DecorationStoreActivity.start(ApplicationProvider.getApplicationContext(), u.uid);
        DecorationStoreActivity store = Wallets.next(null, DecorationStoreActivity.class);
        ((ViewPager) store.findViewById(R.id.viewpager)).setCurrentItem(page);
        // Idling after the page switch lets the pager attach the page's fragments before they are
        // searched.
        Wallets.idle();
        // Only the fragment of the requested tab is used. If none matches, nothing is selected
        // before the button is pressed.
        for (Fragment f : store.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) Wallets.clickItem((RecyclerView) Wallets.find(f.getView(), v -> v instanceof RecyclerView), 0);
        }
        store.findViewById(button).performClick();
        Wallets.idle();
        // Accepts the confirmation. The dialog that follows holds the outcome that the tests
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wallets.idle();
        return store;
    }

    @Test
    public void headwearIsBoughtForGold() {
        State.User u = Wallets.login();
        Wallets.server.state.wallet(u.uid).goldNum = 1000;
        buyHeadwear(u);

        assertEquals("购买成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Gold goes from 1000 to 900, so headwear 1 costs 100. Ownership is recorded with kind
        // headwear and id 1.
        assertEquals(900, Wallets.server.state.wallet(u.uid).goldNum, 0);
        assertTrue(Wallets.server.state.owned.stream().anyMatch(o -> o.uid == u.uid && o.kind.equals("headwear") && o.id == 1));
    }

    @Test
    public void aCarBoughtTheFirstTimeIsReportedAsBought() {
        State.User u = Wallets.login();
        Wallets.server.state.wallet(u.uid).goldNum = 1000;
        store(u, 0, CarShopFragment.class, R.id.tv_buy);

        assertEquals("购买成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Gold goes from 1000 to 800, so the first car costs 200.
        assertEquals(800, Wallets.server.state.wallet(u.uid).goldNum, 0);
    }

    @Test
    public void headwearIsGivenToTheUserWhoseStoreIsOpen() {
        State.User u = Wallets.login();
        Wallets.server.state.wallet(u.uid).goldNum = 1000;
        // A user created only on the server, never logged in, whose uid opens the store. The gold
        // still comes from u, the logged-in giver: 1000 goes to 900.
        State.User friend = Wallets.server.state.newUser(null);
        headwear(friend, R.id.tv_send);

        assertEquals("赠送成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(900, Wallets.server.state.wallet(u.uid).goldNum, 0);
        assertTrue(Wallets.server.state.owned.stream().anyMatch(o -> o.uid == friend.uid && o.kind.equals("headwear")));
    }

    @Test
    public void withoutEnoughGoldTheStoreLeadsToCharge() {
        State.User u = Wallets.login();
        // No gold was set for this user. The buy is refused with the low-balance prompt, and its
        // positive button leads to the charge screen.
        DecorationStoreActivity store = buyHeadwear(u);

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("余额不足，请充值", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wallets.next(store, ChargeActivity.class);
    }
}
