/*
 * Tests phone binding from SettingActivity, which is opened through SettingTest.openSetting. A
 * user without a phone who presses the login-password item is sent to BinderPhoneActivity. That
 * user binds a new phone with the SMS code the test server recorded, and afterwards the server
 * record holds the phone and the cached user reports it as bound. A user with a phone presses the
 * binder item and first verifies the current phone in VerifyPhoneActivity, then enters and
 * verifies a new one on the same screen.
 */
package com.dratavan.cutesound.shell;

import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.setting.VerifyPhoneActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.user.UserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BindPhoneTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    @Test
    public void aUserWithoutAPhoneBindsOneBeforeSettingAPassword() {
        State.User u = Shell.loginWithProfile();
        u.phone = null;
        u.isBindPhone = false;
        // The server record is changed first and the cached current user is refreshed afterwards,
        // so the app sees no phone before settings opens.
        UserModel.get().updateCurrentUserInfo().blockingGet();
        SettingActivity setting = SettingTest.openSetting();
        setting.findViewById(R.id.rly_login_pwd).performClick();
        // With no phone, the login-password item must lead to the bind screen rather than to a
        // password screen.
        BinderPhoneActivity bind = Shell.next(setting, BinderPhoneActivity.class);

        String phone = Shell.phone();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        bind.findViewById(R.id.btn_get_code).performClick();
        // Lets the code request reach the server before the code is read from its SMS map, which
        // is keyed by phone.
        Shell.idle();
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(Shell.server.state.sms.get(phone).code);
        bind.findViewById(R.id.btn_binder_request).performClick();
        Shell.idle();
        assertTrue(bind.isFinishing());
        // u is the server's record, so this shows the bind request changed it.
        assertEquals(phone, u.phone);
        assertTrue(UserModel.get().getCacheLoginUserInfo().isBindPhone());
    }

    @Test
    public void aBoundPhoneIsVerifiedBeforeItIsChanged() {
        State.User u = Shell.login();
        SettingActivity setting = SettingTest.openSetting();
        assertTrue(setting.findViewById(R.id.rly_binder).isShown());
        setting.findViewById(R.id.rly_binder).performClick();
        Shell.idle();
        VerifyPhoneActivity verify = Shell.next(setting, VerifyPhoneActivity.class);
        EditText phoneEdit = verify.findViewById(R.id.et_phone);
        EditText code = verify.findViewById(R.id.et_code);
        // The verify screen is prefilled with the current phone.
        assertEquals(u.phone, phoneEdit.getText().toString());
        verify.findViewById(R.id.btn_get_code).performClick();
        Shell.idle();
        code.setText(Shell.server.state.sms.get(u.phone).code);
        verify.findViewById(R.id.btn_regist).performClick();
        // The first round verifies the old phone, and the screen stays open for the second round.
        Shell.idle();

        String phone = Shell.phone();
        phoneEdit.setText(phone);
        verify.findViewById(R.id.btn_get_code).performClick();
        Shell.idle();
        code.setText(Shell.server.state.sms.get(phone).code);
        verify.findViewById(R.id.btn_regist).performClick();
        Shell.idle();
        // Only after the new phone is verified does the screen close and the server record change.
        assertTrue(verify.isFinishing());
        assertEquals(phone, u.phone);
    }
}
