/*
 * Calls PayModel's CD-key charge twice with the same code, as a screen would. The first call emits
 * 100 and leaves the model's wallet at 100 gold. The second call fails with the server's "invalid
 * or already used" message, and the server balance stays at 100.
 */
package com.dratavan.cutesound.wallet;

import com.dratavan.cutesound.TestApp;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.pay.PayModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;

/** The redeem code has no screen in the app; its model is used as a screen would use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RedeemCodeTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    @Test
    public void aCodeChargesGoldOnceOnly() {
        State.User u = Wallets.login();
        TestObserver<Integer> first = PayModel.get().requestCDKeyCharge("WELCOME100").test();
        // Login puts main-thread work back on the looper, so the value reaches the observer only
        // after idle runs it.
        Wallets.idle();
        first.assertValue(100);
        // This checks the model's cached wallet info, while the later assertion reads the server's
        // own state.
        assertEquals(100, PayModel.get().getCurrentWalletInfo().getGoldNum(), 0);

        TestObserver<Integer> again = PayModel.get().requestCDKeyCharge("WELCOME100").test();
        Wallets.idle();
        again.assertErrorMessage("兑换码无效或已使用");
        assertEquals(100, Wallets.server.state.wallet(u.uid).goldNum, 0);
    }
}
