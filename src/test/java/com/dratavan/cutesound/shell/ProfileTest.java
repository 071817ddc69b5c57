/*
 * Tests of the first-login profile form. A freshly registered user with an empty profile starts
 * MainActivity and is led through the gender choice to AddUserInfoActivity. One test fills in a
 * nick and an avatar picked from the gallery, then checks that the server user holds the shown
 * birthday, the nick, gender 2 and an uploaded file. The other test checks that the form refuses
 * to submit without a nick and then without an avatar, and that nothing reaches the server.
 */
package com.dratavan.cutesound.shell;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.login.AddUserInfoActivity;
import com.dratavan.cutesound.ui.login.SelectGenderActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProfileTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    /** A user whose profile is empty reaches the form through the main screen and the gender choice. */
    private static AddUserInfoActivity form() {
        AuthModel.get().logout(); // an account was logged out here before: the form prefills the default birthday
        Shell.login();
        // Main-thread results come back through the looper, so MainActivity finishes its own start
        // before they arrive; this lasts only until the next Shell.sync.
        Shell.postToMainLooper();
        MainActivity main = Shell.start(MainActivity.class, null);
        SelectGenderActivity gender = Shell.next(main, SelectGenderActivity.class);
        gender.findViewById(R.id.rb_woman).performClick();
        Shell.idle();
        // Clicking the woman button must uncheck the man button; the server later records gender 2
        // for this choice.
        assertFalse(((RadioButton) gender.findViewById(R.id.rb_man)).isChecked());
        gender.findViewById(R.id.stv_next).performClick();
        // The main scheduler runs on the calling thread again before the next screen's requests,
        // so blocking calls don't wait on the looper.
        Shell.sync();
        return Shell.next(gender, AddUserInfoActivity.class);
    }

    @Test
    public void theFirstLoginCompletesTheProfileWithAnAvatarFromTheGallery() throws Exception {
        AddUserInfoActivity form = form();
        ((EditText) form.findViewById(R.id.tv_nick)).setText("小花");
        form.findViewById(R.id.civ_avatar).performClick();
        // The click should start a GET_CONTENT pick for a result, which the next line takes.
        Shell.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地相册");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(form.getCacheDir(), "gallery.jpg");
        // A small real file is written so that the Uri returned as the result points to readable
        // content that can be uploaded.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picked Uri is delivered to the form's result handling, as the gallery would deliver
        // it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The birthday is read before submitting, so the prefilled default can be compared with
        // the server's birthStr.
        String birthday = ((TextView) form.findViewById(R.id.tv_birth)).getText().toString();
        form.findViewById(R.id.ok_btn).performClick();
        Shell.idle();

        assertTrue(form.isFinishing());
        State.User u = Shell.server.state.user(AuthModel.get().getCurrentUid());
        assertEquals(birthday, u.birthStr);
        assertEquals("小花", u.nick);
        assertEquals(2, u.gender);
        assertNotNull(u.avatar);
        // The uploaded file is looked up by the last segment of the avatar URL, after the final
        // '/'; for example ".../abc.jpg" gives "abc.jpg".
        assertNotNull(Shell.server.state.files.get(u.avatar.substring(u.avatar.lastIndexOf('/') + 1)));
    }

    @Test
    public void aNickAndAnAvatarAreRequired() {
        AddUserInfoActivity form = form();
        form.findViewById(R.id.ok_btn).performClick();
        Shell.idle();
        Shell.shown(form.getWindow().getDecorView(), "昵称不能为空！");
        // Advancing the main looper clock by three seconds lets delayed work from the first
        // refusal run before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ((EditText) form.findViewById(R.id.tv_nick)).setText("小花");
        form.findViewById(R.id.ok_btn).performClick();
        Shell.idle();
        Shell.shown(form.getWindow().getDecorView(), "请上传头像！");
        assertFalse(form.isFinishing());
        // The nick is still null on the server, which proves that neither refused submit reached
        // it.
        assertNull(Shell.server.state.user(AuthModel.get().getCurrentUid()).nick);
    }
}
