/*
 * Tests the invite page and the red packet withdrawal reached from it. Wallet fields are seeded on
 * the test server first. The first test checks the share code and that each listed link opens the
 * common web view, then withdraws. The other two reach the withdrawal through openWithdraw and
 * check what stops a second withdrawal or a withdrawal to an unbound account.
 */
package com.dratavan.cutesound.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.cutesound.ui.wallet.RedPacketWithdrawActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class InviteAwardTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    @Test
    public void invitePageShowsTheShareCodeAndRedPacketsAreWithdrawn() {
        State.User u = Wallets.login();
        // The Wallet object is kept, so later asserts read the same server record that the app's
        // requests change.
        State.Wallet w = Wallets.server.state.wallet(u.uid);
        w.redPacketNum = 10;
        w.alipayAccount = "pay@example.com";
        w.alipayAccountName = "张三";
        Navigator.openInviteAward(ApplicationProvider.getApplicationContext());
        InviteAwardActivity invite = Wallets.next(null, InviteAwardActivity.class);
        // The share code is the uid in base 36, upper case; for uid 100 that is 2S.
        assertEquals(Long.toString(u.uid, 36).toUpperCase(), ((TextView) invite.findViewById(R.id.tv_share_code)).getText().toString());
        // Each label is found by its text. The click goes to the nearest ancestor with a click
        // listener, as when a row holds the label.
        for (String link : new String[]{"红包玩法", "邀请奖励排行", "邀请规则", "邀请人数", "用户分成"}) {
            View v = Wallets.find(invite.getWindow().getDecorView(), x -> x instanceof TextView && link.contentEquals(((TextView) x).getText()));
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            v.performClick();
            // Only the class of the next started intent is checked, with the label as the failure
            // message. The web view itself is never started.
            assertEquals(link, CommonWebViewActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        }

        invite.findViewById(R.id.img_withdraw).performClick();
        RedPacketWithdrawActivity withdraw = Wallets.next(invite, RedPacketWithdrawActivity.class);
        // The 10 red packets seeded above are shown as 10.
        assertEquals("10", ((TextView) withdraw.findViewById(R.id.tv_red_num)).getText().toString());
        Wallets.withdrawFirst(withdraw);

        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // All 10 packets are gone after withdrawing the first option, so that option costs 10.
        assertEquals(0, w.redPacketNum, 0);
    }

    @Test
    public void afterAWithdrawalAPacketTheRestNoLongerCoversCannotBeWithdrawn() {
        State.Wallet w = Wallets.server.state.wallet(Wallets.login().uid);
        // 15 packets: after the first option's 10 are withdrawn, 5 remain, which is below that
        // option's cost.
        w.redPacketNum = 15;
        w.alipayAccount = "pay@example.com";
        w.alipayAccountName = "张三";
        RedPacketWithdrawActivity withdraw = openWithdraw();
        Wallets.withdrawFirst(withdraw);
        assertEquals(5, w.redPacketNum, 0);

        // Selecting the same option again shows the btn_withdraw_un view instead of the withdraw
        // button.
        Wallets.clickItem(withdraw.findViewById(R.id.recyclerView), 0);

        assertEquals(View.GONE, withdraw.findViewById(R.id.btn_withdraw).getVisibility());
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.btn_withdraw_un).getVisibility());
    }

    @Test
    public void anAccountShownAsUnboundIsNotWithdrawnTo() {
        State.Wallet w = Wallets.server.state.wallet(Wallets.login().uid);
        w.redPacketNum = 10;
        // The literal text null, which the screen treats as no bound account, so it shows the
        // binding row.
        w.alipayAccount = "null";
        RedPacketWithdrawActivity withdraw = openWithdraw();
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.rly_binder).getVisibility());
        Wallets.clickItem(withdraw.findViewById(R.id.recyclerView), 0);
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        Wallets.idle();

        // The toast asks to bind an account first, no confirmation dialog was shown, and all 10
        // packets remain.
        assertEquals("请先绑定支付宝账号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(10, w.redPacketNum, 0);
    }

    /** Opens the invite page and from it the red packet withdrawal. */
    private static RedPacketWithdrawActivity openWithdraw() {
        Navigator.openInviteAward(ApplicationProvider.getApplicationContext());
        InviteAwardActivity invite = Wallets.next(null, InviteAwardActivity.class);
        invite.findViewById(R.id.img_withdraw).performClick();
        return Wallets.next(invite, RedPacketWithdrawActivity.class);
    }
}
