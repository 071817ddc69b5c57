/*
 * Checks that the bill lists show records placed straight into the test server's state: a paid
 * charge order and a received gift. Both tests reach the bills hub through openBills, the way the
 * wallet's title bar opens it. Each then picks a category on the hub and inspects the list of the
 * screen it opens. tearDown runs Wallets.stop after every test.
 */
package com.dratavan.cutesound.wallet;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.bills.activities.BillGiftInComeActivity;
import com.dratavan.cutesound.bills.activities.ChargeBillsActivity;
import com.dratavan.cutesound.bills.activities.TotalBillsActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BillsTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    @Test
    public void aPaidChargeShowsInTheChargeBills() {
        State.User u = Wallets.login();
        // The order is built by hand, stored under its orderNo and marked paid through state.pay.
        // The app therefore only meets it through the charge bills. The orderNo includes the uid,
        // so different users get different keys.
        State.Order paid = new State.Order();
        paid.orderNo = "bill" + u.uid;
        paid.uid = u.uid;
        paid.gold = 60;
        paid.money = 6;
        paid.time = System.currentTimeMillis();
        Wallets.server.state.orders.put(paid.orderNo, paid);
        Wallets.server.state.pay(paid.orderNo);

        TotalBillsActivity bills = openBills();
        bills.findViewById(R.id.bill_item_charge).performClick();
        ChargeBillsActivity charges = Wallets.next(bills, ChargeBillsActivity.class);

        // Exactly one row, for the single paid order.
        assertEquals(1, ((RecyclerView) charges.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The bills hub, as the wallet's title bar opens it. */
    private static TotalBillsActivity openBills() {
        // The wallet is opened through Navigator from the application context, so no activity
        // precedes it and null is passed as the previous screen.
        Navigator.openWallet(ApplicationProvider.getApplicationContext());
        MyWalletActivity wallet = Wallets.next(null, MyWalletActivity.class);
        // The bills entry is found by its text inside the title bar, using the same string
        // resource the app shows.
        Wallets.clickText(wallet.findViewById(R.id.title_bar), wallet.getString(R.string.bill_title));
        return Wallets.next(wallet, TotalBillsActivity.class);
    }

    @Test
    public void aGiftReceivedShowsItsSenderInTheIncomeBills() {
        // The test treats the later login, u, as the account the app is logged in as, so u is the
        // receiver whose income is listed.
        State.User sender = Wallets.login();
        State.User u = Wallets.login();
        // The record says sender gave gift 1, worth 10, to u.
        State.GiftRecord gift = new State.GiftRecord();
        gift.uid = sender.uid;
        gift.targetUid = u.uid;
        gift.giftId = 1;
        gift.value = 10;
        gift.time = System.currentTimeMillis();
        Wallets.server.state.giftRecords.add(gift);

        TotalBillsActivity bills = openBills();
        bills.findViewById(R.id.bill_item_income).performClick();
        BillGiftInComeActivity income = Wallets.next(bills, BillGiftInComeActivity.class);

        // Passes when some TextView in the income list reads exactly the prefix 送礼人, a space and
        // the sender's nick.
        assertNotNull(Wallets.find(income.findViewById(R.id.recyclerView), v -> v instanceof TextView && ("送礼人 " + sender.nick).contentEquals(((TextView) v).getText())));
    }
}
