/*
 * Tests of teenager mode, which is opened and closed with a four-digit password on
 * TeenagerPwdActivity, reached from settings through TeenagerModeActivity's open button. Typing
 * alone submits: opening needs the same code twice and closing needs the code that was set. After
 * opening, the server user's securityMode is 1; after closing, it is 2.
 */
package com.dratavan.cutesound.shell;

import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.setting.TeenagerModeActivity;
import com.dratavan.cutesound.ui.setting.TeenagerPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TeenagerTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    /**
     * The same path is used both to open and to close the mode; which one the screen does follows
     * from the user's state at that moment, as the two halves of the first test show.
     */
    private static TeenagerPwdActivity passwordScreen() {
        SettingActivity setting = SettingTest.openSetting();
        setting.findViewById(R.id.tv_teenager_model).performClick();
        TeenagerModeActivity mode = Shell.next(setting, TeenagerModeActivity.class);
        mode.findViewById(R.id.tv_open).performClick();
        return Shell.next(mode, TeenagerPwdActivity.class);
    }

    private static void type(TeenagerPwdActivity screen, String pwd) {
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        // There is no submit button, so idling after the text change lets the screen act on the
        // digits.
        Shell.idle();
    }

    @Test
    public void theModeOpensWithAPasswordAndClosesWithTheSameOne() {
        State.User u = Shell.login();
        TeenagerPwdActivity open = passwordScreen();
        type(open, "1234");
        // The second entry confirms the first and opens the mode.
        type(open, "1234");
        assertTrue(open.isFinishing());
        assertEquals(1, u.securityMode);

        TeenagerPwdActivity close = passwordScreen();
        // A code other than the one set leaves the screen open and the mode at 1.
        type(close, "9999");
        assertFalse(close.isFinishing());
        assertEquals(1, u.securityMode);
        type(close, "1234");
        assertTrue(close.isFinishing());
        assertEquals(2, u.securityMode);
    }

    @Test
    public void aForgottenPasswordAsksAnUnverifiedUserForTheRealNameCheck() {
        Shell.login();
        TeenagerPwdActivity open = passwordScreen();
        type(open, "1234");
        type(open, "1234");
        TeenagerPwdActivity close = passwordScreen();
        // This user never passed the real-name check, so asking for a forgotten password shows a
        // dialog whose button leads to the web view.
        close.findViewById(R.id.tv_forgetPwd).performClick();
        Shell.idle();
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Shell.shown(dialog, "忘记密码申诉，请先进行实名认证");
        Shell.click(dialog, close.getString(R.string.go_to_certification));
        Shell.next(close, CommonWebViewActivity.class);
    }
}
