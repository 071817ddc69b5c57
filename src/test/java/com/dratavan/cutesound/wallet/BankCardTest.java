/*
 * Drives the bank-card screens against the test server's state. Each test opens the card list from
 * the application context and goes through the add-card agreement with agreeToAdd. A verified user
 * then binds a card, while an unverified one is sent to a web page. tearDown calls Wallets.stop
 * after every test, because each test leaves started screens behind.
 */
package com.dratavan.cutesound.wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity;
import com.dratavan.erban.bank_card.activity.BankCardBindActivity;
import com.dratavan.erban.bank_card.activity.BankCardListActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BankCardTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /**
     * Clicks the list's aue view and expects the agreement screen as the next started activity. It
     * then clicks that screen's ai6 view and idles the main looper, so whatever the click posts
     * has run before the caller goes on.
     */
    private AddBankCardAgreementActivity agreeToAdd(BankCardListActivity list) {
        list.findViewById(R.id.aue).performClick();
        AddBankCardAgreementActivity agreement = Wallets.next(list, AddBankCardAgreementActivity.class);
        agreement.findViewById(R.id.ai6).performClick();
        Wallets.idle();
        return agreement;
    }

    @Test
    public void aVerifiedUserBindsACardWithTheSmsCodeAfterAWrongOne() {
        State.User u = Wallets.login();
        Wallets.certify(u);
        BankCardListActivity.start(ApplicationProvider.getApplicationContext());
        // The list was started from the application context, not from an activity, so null is
        // passed as the screen it came from.
        BankCardListActivity list = Wallets.next(null, BankCardListActivity.class);
        AddBankCardAgreementActivity agreement = agreeToAdd(list);
        Wallets.typePayPassword(agreement);
        BankCardBindActivity bind = Wallets.next(agreement, BankCardBindActivity.class);
        ((TextView) bind.findViewById(R.id.jr)).setText("6222020200112233445");
        ((TextView) bind.findViewById(R.id.js)).setText("13812345678");
        // Asks for an SMS code for the phone typed above. The server keeps it in state.sms under
        // that phone, where it is read back below.
        bind.findViewById(R.id.e2).performClick();
        Wallets.idle();
        ((TextView) bind.findViewById(R.id.jq)).setText("000000");
        // The first submit uses the code 000000, which the server is expected to refuse.
        bind.findViewById(R.id.aiv).performClick();
        Wallets.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wrong code's wait dialog goes, the user types again
        ((TextView) bind.findViewById(R.id.jq)).setText(Wallets.server.state.sms.get("13812345678").code);
        // Resubmits with the code the server really sent to that phone.
        bind.findViewById(R.id.aiv).performClick();
        Wallets.idle();

        // Pausing and resuming the list, as when the user returns to it, lets it show the new
        // card. Its adapter must then hold exactly one item.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Wallets.idle();
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.aas)).getAdapter().getItemCount());
        // The server has stored the card under this user's uid with that bank name.
        // findFirst().get() fails the test if no card was stored for the user.
        assertEquals("工商银行", Wallets.server.state.bankCards.stream().filter(c -> c.uid == u.uid).findFirst().get().bankName);
    }

    /**
     * Without Wallets.certify, the agreement does not lead to the bind screen. The next screen
     * must be the common web view instead.
     */
    @Test
    public void anUnverifiedUserIsSentToTheRealNamePage() {
        Wallets.login();
        BankCardListActivity.start(ApplicationProvider.getApplicationContext());
        BankCardListActivity list = Wallets.next(null, BankCardListActivity.class);
        Wallets.next(agreeToAdd(list), CommonWebViewActivity.class);
    }
}
