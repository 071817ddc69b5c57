/*
 * Tests of registering and of resetting a password, both started from links on the login screen
 * and both passing through the phone, SMS-code and password screens. codeAndPassword drives the
 * three screens and reads the code the server recorded in state.sms for the phone. The tests check
 * that the screen finished, the toasts, the current uid, a later login with the new password, and
 * that a short phone number or a wrong code goes no further.
 */
package com.dratavan.cutesound.shell;

import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.cutesound.ui.login.RegisterActivity;
import com.dratavan.cutesound.ui.login.RegisterCodeActivity;
import com.dratavan.cutesound.ui.login.RegisterPAWActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RegisterTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    /** From the login screen's link through phone, SMS code and password; returns the password screen. */
    private RegisterPAWActivity codeAndPassword(int link, String phone, String password) {
        // Whether this is the register flow or the reset flow depends on which link is clicked;
        // the reset test relies on starting from this screen.
        LoginActivity login = Shell.start(LoginActivity.class, null);
        login.findViewById(link).performClick();
        RegisterActivity phoneScreen = Shell.next(login, RegisterActivity.class);
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.stv_login).performClick();
        // If the code screen started, the click requested an SMS, so the server holds a code for
        // this phone when the next line reads it.
        RegisterCodeActivity codeScreen = Shell.next(phoneScreen, RegisterCodeActivity.class);
        ((EditText) codeScreen.findViewById(R.id.et_pwd)).setText(Shell.server.state.sms.get(phone).code);
        // Typing the code is enough to move on: the code screen starts the password screen without
        // any button click.
        RegisterPAWActivity pawScreen = Shell.next(codeScreen, RegisterPAWActivity.class);
        ((EditText) pawScreen.findViewById(R.id.et_password)).setText(password);
        pawScreen.findViewById(R.id.stv_login).performClick();
        Shell.idle();
        return pawScreen;
    }

    @Test
    public void registeringWithAnSmsCodeCreatesTheAccountAndLogsIn() {
        // No Shell.login runs here, so sync is called directly to put RxJava on the test thread.
        Shell.sync();
        // The number is "1655" followed by a seven-digit counter; the first call gives
        // "16550000001", so each call returns a number not used before in this run.
        String phone = Shell.phone();
        RegisterPAWActivity done = codeAndPassword(R.id.tv_register, phone, "abc123");
        assertTrue(done.isFinishing());
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        // byPhone finds the account that registration created, and its uid must be the one logged
        // in.
        State.User u = Shell.server.state.byPhone(phone);
        assertEquals(u.uid, AuthModel.get().getCurrentUid());
    }

    @Test
    public void forgettingThePasswordResetsItWithAnSmsCode() {
        State.User u = Shell.login();
        // Logging out first lets the reset start from the login screen as a logged-out user.
        AuthModel.get().logout();
        RegisterPAWActivity done = codeAndPassword(R.id.tv_forgetPwd, u.phone, "newpw1");
        assertTrue(done.isFinishing());
        assertEquals("重置密码成功！", ShadowToast.getTextOfLatestToast());
        // A login with the new password that yields the same uid shows the reset was stored.
        AuthModel.get().login(u.phone, "newpw1").blockingGet();
        assertEquals(u.uid, AuthModel.get().getCurrentUid());
        // the reset began on the login screen: the next 修改登录密码 opened stays open
        SettingActivity setting = SettingTest.openSetting();
        setting.findViewById(R.id.rly_login_pwd).performClick();
        // Shell.next starts the screen fully, including setup and an idle, so a screen that closed
        // itself on start would already be finishing here.
        assertFalse(Shell.next(setting, ModifyPwdActivity.class).isFinishing());
    }

    @Test
    public void aShortPhoneOrAWrongCodeStops() {
        Shell.sync();
        RegisterActivity phoneScreen = Shell.start(RegisterActivity.class, null);
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("1380000");
        phoneScreen.findViewById(R.id.stv_login).performClick();
        Shell.idle();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phoneScreen).getNextStartedActivity());

        String phone = Shell.phone();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.stv_login).performClick();
        RegisterCodeActivity codeScreen = Shell.next(phoneScreen, RegisterCodeActivity.class);
        String code = Shell.server.state.sms.get(phone).code;
        ((EditText) codeScreen.findViewById(R.id.et_pwd)).setText(code.equals("00000") ? "11111" : "00000");
        Shell.idle();
        assertFalse(codeScreen.isFinishing());
        // A wrong code leaves the code screen open and starts no password screen.
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }
}
