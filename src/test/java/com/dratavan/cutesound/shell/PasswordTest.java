/*
 * Robolectric tests of the password form that the settings screen opens, once from the
 * payment-password row and once from the login-password row. Each test logs in a fresh user
 * through Shell, opens the form with open, fills it in and submits it with commit, then checks
 * whether the screen finished and what the server's user record or a new login shows.
 */
package com.dratavan.cutesound.shell;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.widget.SuperEditText;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PasswordTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    /**
     * The row id decides which password the form edits, and Shell.next checks that the settings
     * screen started ModifyPwdActivity before starting it.
     */
    private static ModifyPwdActivity open(int row) {
        SettingActivity setting = SettingTest.openSetting();
        setting.findViewById(row).performClick();
        return Shell.next(setting, ModifyPwdActivity.class);
    }

    private static void commit(ModifyPwdActivity screen, String current, String pwd, String sure) {
        // A null current leaves the old-password field untouched, which is how
        // aNewPayPasswordIsSet fills in the payment form.
        if (current != null) ((SuperEditText) screen.findViewById(R.id.ed_current_pwd)).getEditText().setText(current);
        ((SuperEditText) screen.findViewById(R.id.ed_pwd)).getEditText().setText(pwd);
        ((SuperEditText) screen.findViewById(R.id.ed_sure_pwd)).getEditText().setText(sure);
        screen.findViewById(R.id.btn_commit).performClick();
        // Idling the main looper runs the work and toasts the submit posted, so the caller's
        // assertions see their results.
        Shell.idle();
    }

    @Test
    public void aNewPayPasswordIsSet() {
        State.User u = Shell.login();
        ModifyPwdActivity screen = open(R.id.rly_pay_pwd);
        commit(screen, null, "123456", "123456");
        assertTrue(screen.isFinishing());
        // The flag is read on the record Shell.login returned from the server state, after the
        // submit changed it.
        assertTrue(u.isBindPaymentPwd);
    }

    @Test
    public void theLoginPasswordIsChangedWithTheOldOne() {
        State.User u = Shell.login();
        ModifyPwdActivity screen = open(R.id.rly_login_pwd);
        commit(screen, "secret", "secret2", "secret2");
        assertTrue(screen.isFinishing());
        // "secret" is the password Shell.login registers, so a login with "secret2" that yields
        // the same uid proves the change was stored.
        AuthModel.get().login(u.phone, "secret2").blockingGet();
        assertEquals(u.uid, AuthModel.get().getCurrentUid());
    }

    @Test
    public void aMismatchOrAWrongOldPasswordIsRefused() {
        Shell.login();
        ModifyPwdActivity screen = open(R.id.rly_login_pwd);
        // The confirmation differs from the new password, so the form refuses with the mismatch
        // toast.
        commit(screen, "secret", "secret2", "secret3");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        // The same screen is reused: new passwords that match but an old one other than "secret"
        // give the wrong-old-password toast, and the screen stays open after both tries.
        commit(screen, "wrong1", "secret2", "secret2");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
