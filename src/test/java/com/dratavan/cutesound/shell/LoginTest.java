/*
 * Tests LoginActivity. loginAs starts the screen, fills in phone and password, presses stv_login
 * and idles. The tests check four cases: a good login closes the screen with the user's uid and IM
 * login in place; a wrong password keeps it open and shows the server's message as a toast; the
 * login button turns on only with a full password; and a cancelled WeChat sign-in dismisses the
 * wait dialog.
 */
package com.dratavan.cutesound.shell;

import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.login.LoginActivity;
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
public class LoginTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    private LoginActivity loginAs(String phone, String password) {
        LoginActivity login = Shell.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.stv_login).performClick();
        // Lets the login request and its result reach the main looper before the caller asserts.
        Shell.idle();
        return login;
    }

    @Test
    public void phoneAndPasswordLogInAndCloseTheScreen() {
        State.User u = Shell.login();
        // Logging out keeps the user on the server but makes the login screen do the login itself.
        AuthModel.get().logout();
        LoginActivity login = loginAs(u.phone, "secret");
        assertTrue(login.isFinishing());
        // Both the app's current uid and the IM login must follow from the one button press.
        assertEquals(u.uid, AuthModel.get().getCurrentUid());
        assertTrue(AuthModel.get().isImLogin());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        State.User u = Shell.login();
        AuthModel.get().logout();
        LoginActivity login = loginAs(u.phone, "wrong1");
        assertFalse(login.isFinishing());
        // The toast shows the server's own message text.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typingLeavesTheRegisterLinkOpenAndWaitsForAFullPasswordToLogIn() {
        Shell.sync();
        LoginActivity login = Shell.start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123");
        assertTrue(login.findViewById(R.id.tv_register).isEnabled());
        // A 3-character password keeps login disabled while the register link stays enabled, and
        // the 6-character one below turns login on.
        assertFalse(login.findViewById(R.id.stv_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        assertTrue(login.findViewById(R.id.stv_login).isEnabled());
    }

    @Test
    public void aCancelledWeChatSignInClosesTheWaitAndStaysOnLogin() {
        Shell.sync();
        LoginActivity login = Shell.start(LoginActivity.class, null);
        login.findViewById(R.id.iv_wechat_login).performClick();
        Shell.idle();
        // Cancelling must close the wait dialog and not leave it spinning.
        assertFalse(login.getDialogManager().isDialogShowing());
        assertEquals("微信登录取消", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
