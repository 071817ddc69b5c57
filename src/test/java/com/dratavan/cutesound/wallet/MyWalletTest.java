/*
 * Signs in a fresh user, sets that user's gold to 520 on the server and opens the wallet the way
 * Navigator does. It then checks that the balance is shown and that the charge link starts
 * ChargeActivity.
 */
package com.dratavan.cutesound.wallet;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MyWalletTest {

    @After
    public void tearDown() {
        // Undoes the RxJava scheduler hooks that Wallets.login installed, so the next test starts
        // with default schedulers.
        Wallets.stop();
    }

    @Test
    public void walletShowsTheBalanceAndLeadsToCharge() {
        State.User u = Wallets.login();
        // Set on the server before the wallet screen is built, so the shown balance can only have
        // come from there.
        Wallets.server.state.wallet(u.uid).goldNum = 520;
        Navigator.openWallet(ApplicationProvider.getApplicationContext());
        // Null makes next read the start from the application context, since openWallet was handed
        // the application.
        MyWalletActivity wallet = Wallets.next(null, MyWalletActivity.class);

        // The 520 is shown with two decimals, as "520.00".
        assertEquals("520.00", ((TextView) wallet.findViewById(R.id.tv_wallet_gold_num)).getText().toString());
        wallet.findViewById(R.id.tv_wanna_charge).performClick();
        Wallets.next(wallet, ChargeActivity.class);
    }
}
