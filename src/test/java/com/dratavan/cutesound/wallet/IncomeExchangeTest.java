/*
 * Covers exchanging diamond income for gold. openExchange seeds 100 diamonds, goes from wallet to
 * income to exchange, and checks the balance shown on the way. Each test types an amount and
 * confirms. The first two finish with the pay password, one checking balances and the other the
 * request log. The third is stopped by the balance check before any password is asked.
 */
package com.dratavan.cutesound.wallet;

import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_library.net.util.RxNetLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class IncomeExchangeTest {

    @After
    public void tearDown() {
        // Reset before anything else, since the field is static and would otherwise stay on for
        // later tests in the same process.
        RxNetLog.DEBUG = false;
        Wallets.stop();
    }

    private ExchangeGoldActivity openExchange(State.User u) {
        // Set on the server before the wallet opens, so the income screen reads 100 and shows it
        // as 100.00.
        Wallets.server.state.wallet(u.uid).diamondNum = 100;
        Navigator.openWallet(ApplicationProvider.getApplicationContext());
        MyWalletActivity wallet = Wallets.next(null, MyWalletActivity.class);
        wallet.findViewById(R.id.rl_my_wallet_earnings).performClick();
        MyIncomeActivity income = Wallets.next(wallet, MyIncomeActivity.class);
        assertEquals("100.00", ((TextView) income.findViewById(R.id.tv_my_income_diamond_balance)).getText().toString());
        income.findViewById(R.id.btn_my_income_exchange_gold).performClick();
        return Wallets.next(income, ExchangeGoldActivity.class);
    }

    @Test
    public void diamondsExchangeForGoldWithThePayPassword() {
        State.User u = Wallets.login();
        Wallets.init(); // the start's init, which brings the exchange rate
        ExchangeGoldActivity exchange = openExchange(u);
        ((TextView) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("50");
        // With the rate brought by init, 50 diamonds yield 50 gold, and the confirm button is
        // enabled for that amount.
        assertEquals("50", ((TextView) exchange.findViewById(R.id.tv_exchange_gold_result)).getText().toString());
        assertTrue(exchange.findViewById(R.id.btn_exchange_gold_confirm).isEnabled());
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        Wallets.idle();
        Wallets.typePayPassword(exchange);

        // A success toast, a gold balance of 50.0 on screen, and server diamonds down from 100 to
        // 50.
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50.0", ((TextView) exchange.findViewById(R.id.tv_exchange_gold_gold_balance)).getText().toString());
        assertEquals(50, Wallets.server.state.wallet(u.uid).diamondNum, 0);
    }

    @Test
    public void thePayPasswordOfAnExchangeIsNotInTheUrl() {
        State.User u = Wallets.login();
        Wallets.init();
        RxNetLog.DEBUG = true; // the app's log of each request's method and URL
        ExchangeGoldActivity exchange = openExchange(u);
        ((TextView) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("50");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        Wallets.idle();
        Wallets.typePayPassword(exchange);

        assertEquals(50, Wallets.server.state.wallet(u.uid).diamondNum, 0);
        // The exchange request itself appears in the log, so logging was active. Yet no logged
        // line contains paymentPwd, so the password's parameter name never shows in a logged URL.
        assertTrue(ShadowLog.getLogsForTag("RxNet_LOG").stream().anyMatch(l -> l.msg.contains("change/gold")));
        assertFalse(ShadowLog.getLogsForTag("RxNet_LOG").stream().anyMatch(l -> l.msg.contains("paymentPwd")));
    }

    @Test
    public void moreDiamondsThanTheBalanceAreRefusedBeforeThePassword() {
        State.User u = Wallets.login();
        // No Wallets.init here. The amount 200 exceeds the 100 seeded diamonds, which is enough
        // for the refusal.
        ExchangeGoldActivity exchange = openExchange(u);
        ((TextView) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("200");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        Wallets.idle();

        assertEquals("钻石余额不足", ShadowToast.getTextOfLatestToast());
        // The password fragment was never added, and the server balance stays at 100.
        assertNull(exchange.getSupportFragmentManager().findFragmentByTag("PassWordFragment"));
        assertEquals(100, Wallets.server.state.wallet(u.uid).diamondNum, 0);
    }
}
