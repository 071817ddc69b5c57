/*
 * Tests of the settings screen, opened the way the app opens it, through Navigator with the
 * application context; openSetting is shared with the other shell tests. The tests cover a
 * feedback submit reaching the server's feedback store, a logout that closes settings and sends
 * the main screen to login, and the removal of a blacklisted user by swiping the list row to show
 * its remove button.
 */
package com.dratavan.cutesound.shell;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimFriendModel;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.cutesound.ui.setting.FeedbackActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SettingTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    static SettingActivity openSetting() {
        Navigator.openSetting(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        // Navigator starts the screen from the application context, so the started intent is
        // looked up on the application (from is null) rather than on an activity.
        return Shell.next(null, SettingActivity.class);
    }

    @Test
    public void feedbackReachesTheServer() {
        Shell.login();
        SettingActivity setting = openSetting();
        View row = setting.findViewById(R.id.rly_content);
        // The row's text is checked first, so the click below is known to hit the feedback entry.
        Shell.shown(row, "意见反馈");
        row.performClick();
        FeedbackActivity feedback = Shell.next(setting, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("房间里听不到声音");
        ((EditText) feedback.findViewById(R.id.edt_contact)).setText("qq 10001");
        // Submit is a text inside the title bar; Shell.click also idles the looper, so the request
        // has finished by the next line.
        Shell.click(feedback.findViewById(R.id.title_bar), "提交");
        assertTrue(feedback.isFinishing());
        assertTrue(Shell.server.state.feedback.contains("房间里听不到声音"));
    }

    @Test
    public void loggingOutLeadsTheMainScreenToTheLoginScreen() {
        Shell.login();
        // MainActivity is started before the logout so that it is there to react and start
        // LoginActivity, which Shell.next(main, ...) then asserts.
        MainActivity main = Shell.start(MainActivity.class, null);
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.btn_login_out).performClick();
        Shell.idle();
        assertTrue(setting.isFinishing());
        // A current uid of 0 means no user is logged in.
        assertEquals(0, AuthModel.get().getCurrentUid());
        assertFalse(AuthModel.get().isImLogin());
        Shell.next(main, LoginActivity.class);
    }

    @Test
    public void aUserRemovedFromTheBlackListLeavesIt() {
        // The first login creates the user who is blocked; the second login creates "me", who
        // stays logged in.
        State.User other = Shell.login();
        Shell.login();
        String account = String.valueOf(other.uid);
        // Saving a NIM user record with a nick gives the blacklist row a name to show.
        NIMClient.getService(UserService.class).saveUser(new NimUserInfo(account, "小红", null, GenderEnum.FEMALE));
        NimFriendModel.get().addToBlackList(account).blockingGet();
        SettingActivity setting = openSetting();
        setting.findViewById(R.id.tv_black_manager).performClick();
        BlackListManageActivity list = Shell.next(setting, BlackListManageActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Measuring and laying out at 480×800 makes the RecyclerView create its child views;
        // without this, getChildAt(0) would find no row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertEquals(1, rv.getAdapter().getItemCount());
        Shell.shown(rv, "小红");
        View item = rv.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at x=400, a small move to 380, a long move to 100 and up there, all at y=30 and
        // time t: a leftward swipe of 300 pixels that shows the row's remove button.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            item.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 30, 0));
        }
        // Advancing 100 ms lets work the swipe posted run before the remove button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        item.findViewById(R.id.tv_remove).performClick();
        Shell.idle();
        assertEquals(0, rv.getAdapter().getItemCount());
        // Both the adapter and NimFriendModel must drop the account.
        assertFalse(NimFriendModel.get().isInMyBlackList(account));
    }
}
