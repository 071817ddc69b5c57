/*
 * Exercises the charge screen's payment channels against the test server. The shared helper choose
 * opens the screen, picks the first item, picks a channel by its label in the dialog that follows
 * and waits on PaymentActivity. The tests then check three cases: an unverified user, a verified
 * user whose order is paid on the server side, and the bank-card channel when no card is bound.
 */
package com.dratavan.cutesound.wallet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.pay.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ChargeTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /**
     * The item count of 3 is asserted first, so a change in the items offered fails here rather
     * than later in the dialog.
     */
    private ChargeActivity choose(String channel) {
        Wallets.init(); // its switches decide the channels offered
        ChargeActivity.start(ApplicationProvider.getApplicationContext());
        ChargeActivity charge = Wallets.next(null, ChargeActivity.class);
        RecyclerView list = charge.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        Wallets.clickItem(list, 0);
        // The channel choice is the most recent dialog, and its option is clicked by the channel's
        // text.
        Wallets.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), channel);
        Wallets.result(charge, PaymentActivity.class);
        return charge;
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyFirst() {
        State.User u = Wallets.login();
        ChargeActivity charge = choose("支付宝支付");

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(charge.getString(R.string.tips_need_to_certification), shadowOf(ask).getMessage().toString());
        // No order belongs to this user, so verification is demanded before any order is created
        // on the server.
        assertTrue(Wallets.server.state.orders.values().stream().noneMatch(o -> o.uid == u.uid));
    }

    @Test
    public void aVerifiedUsersOrderStaysUnpaidUntilThePlatformPaysIt() {
        State.User u = Wallets.login();
        Wallets.certify(u);
        ChargeActivity charge = choose("微信支付");

        // This is the order the app created for this user; get() fails the test if there is none.
        State.Order order = Wallets.server.state.orders.values().stream().filter(o -> o.uid == u.uid).findFirst().get();
        // Creating the order alone adds no gold. The third argument is the tolerance of the
        // floating-point comparison.
        assertEquals(0, Wallets.server.state.wallet(u.uid).goldNum, 0);
        // Marks the order paid directly in server state. The pause and resume that follow make the
        // screen show the new balance, 60.0.
        Wallets.server.state.pay(order.orderNo);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(charge);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(charge);
        Wallets.idle();
        assertEquals("60.0", ((TextView) charge.findViewById(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void bankCardPayWithoutACardLeadsToBindingOne() {
        State.User u = Wallets.login();
        Wallets.certify(u);
        ChargeActivity charge = choose("银行卡快捷支付");

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(charge.getString(R.string.tips_need_bind_bank_card_first), shadowOf(ask).getMessage().toString());
        // The prompt's positive button must lead to the add-card agreement.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wallets.next(charge, AddBankCardAgreementActivity.class);
    }
}
