/*
 * Both tests share the withdraw helper, which starts from 300 diamonds and goes from My income to
 * the withdraw screen. There it binds Alipay using the SMS code the server issued, then picks the
 * first amount, confirms and types the pay password. A verified user ends with 100 diamonds on the
 * screen and on the server. An unverified user gets the certification alert instead and keeps all
 * 300.
 */
package com.dratavan.cutesound.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.withdraw.BinderAlipayActivity;
import com.dratavan.cutesound.ui.withdraw.WithdrawActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WithdrawTest {

    @After
    public void tearDown() {
        Wallets.stop();
    }

    /**
     * Fields are matched by their hint text; if no hint matches, find gives null and setText
     * fails.
     */
    private static void type(BinderAlipayActivity bind, String hint, String text) {
        ((EditText) Wallets.find(bind.getWindow().getDecorView(), v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()))).setText(text);
    }

    /** From My income: binds Alipay with the SMS code, picks the 200-diamond step and enters the pay password. */
    private WithdrawActivity withdraw(State.User u) {
        // Set before My income is built, so the whole flow sees the 300 diamonds.
        Wallets.server.state.wallet(u.uid).diamondNum = 300;
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyIncomeActivity.class)).setup().get();
        Wallets.idle();
        income.findViewById(R.id.btn_my_income_withdraw).performClick();
        WithdrawActivity withdraw = Wallets.next(income, WithdrawActivity.class);
        withdraw.findViewById(R.id.rly_binder).performClick();
        BinderAlipayActivity bind = Wallets.next(withdraw, BinderAlipayActivity.class);
        type(bind, "支付宝账号", "pay@example.com");
        type(bind, "真实姓名", "张三");
        // Requesting the code through the screen makes the server record one under the user's
        // phone, which the next line reads back.
        Wallets.clickText(bind.getWindow().getDecorView(), "获取验证码");
        type(bind, "短信验证码", Wallets.server.state.sms.get(u.phone).code);
        Wallets.clickText(bind.getWindow().getDecorView(), "确定");
        // Checked on the withdraw activity itself, so the bound account must have reached that
        // screen once binding was confirmed.
        assertEquals("pay@example.com", ((TextView) withdraw.findViewById(R.id.tv_user_zhifubao)).getText().toString());

        // The first step is 200 diamonds, so a successful withdrawal leaves 300 − 200 = 100.
        Wallets.withdrawFirst(withdraw);
        return withdraw;
    }

    @Test
    public void aVerifiedUserWithdrawsDiamondsToAlipay() {
        State.User u = Wallets.login();
        // Certify must come before the withdrawal, so the reloaded profile already marks the user
        // verified.
        Wallets.certify(u);
        WithdrawActivity withdraw = withdraw(u);

        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The screen formats the remaining 100 with one decimal, "100.0".
        assertEquals("100.0", ((TextView) withdraw.findViewById(R.id.tv_diamondNums)).getText().toString());
        assertEquals(100, Wallets.server.state.wallet(u.uid).diamondNum, 0);
    }

    @Test
    public void anUnverifiedUserIsAskedToVerifyFirst() {
        State.User u = Wallets.login();
        WithdrawActivity withdraw = withdraw(u);

        // The alert's text is compared with the app's own string resource rather than a literal.
        assertEquals(withdraw.getString(R.string.tips_need_to_certification), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is deducted when verification is missing.
        assertEquals(300, Wallets.server.state.wallet(u.uid).diamondNum, 0);
    }
}
