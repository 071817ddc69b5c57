/*
 * Makes the signed-in user an agency holding 1000 gold and creates a second user as the target. It
 * reaches the proxy charge screen from the wallet, fills in the target's uid and an amount of 300,
 * then commits and types the pay password. The test ends by checking the success toast, the
 * agency's balance (1000 − 300 = 700) and the target's gold (300).
 */
package com.dratavan.cutesound.wallet;

import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.wallet.ProxyChargeActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProxyChargeTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    @Test
    public void anAgencyMovesGoldToAnotherUser() {
        State.User u = Wallets.login();
        State.Agency agency = new State.Agency();
        agency.uid = u.uid;
        agency.balanceGold = 1000;
        // Keyed by the user's uid, the same key the agency record carries in its uid field.
        Wallets.server.state.agencies.put(u.uid, agency);
        State.User target = Wallets.server.state.newUser(null);

        Navigator.openWallet(ApplicationProvider.getApplicationContext());
        MyWalletActivity wallet = Wallets.next(null, MyWalletActivity.class);
        wallet.findViewById(R.id.rl_proxt_charge).performClick();
        ProxyChargeActivity proxy = Wallets.next(wallet, ProxyChargeActivity.class);
        View root = proxy.getWindow().getDecorView();
        // Fields are told apart only by tree order: find walks depth-first, so the first EditText
        // is taken as the uid field and the next distinct one as the amount.
        EditText uid = (EditText) Wallets.find(root, v -> v instanceof EditText);
        uid.setText(String.valueOf(target.uid));
        ((EditText) Wallets.find(root, v -> v instanceof EditText && v != uid)).setText("300");
        proxy.findViewById(R.id.tv_commit).performClick();
        // Lets the commit's main-thread work run, so the PassWordFragment is in place before
        // typePayPassword looks it up by tag.
        Wallets.idle();
        Wallets.typePayPassword(proxy);

        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        // The agency is the same object put into the server state, so the server's deduction shows
        // up on it directly.
        assertEquals(700, agency.balanceGold);
        // The zero third argument selects the double overload of assertEquals with no tolerance.
        assertEquals(300, Wallets.server.state.wallet(target.uid).goldNum, 0);
    }
}
