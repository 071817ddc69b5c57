/*
 * Tests the first launch. Agreeing on PrivacyPolicyActivity closes it and starts MainActivity.
 * There, the six bottom tabs must sit left to right below the fragment area, and with no logged-in
 * user the screen starts LoginActivity. A later SplashActivity leads to MainActivity within five
 * seconds of main-looper time. Cancelling the privacy screen finishes it without starting
 * anything.
 */
package com.dratavan.cutesound.shell;

import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.other.activity.PrivacyPolicyActivity;
import com.dratavan.cutesound.other.activity.SplashActivity;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LaunchTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    @Test
    public void agreeingLeadsToTheMainScreenWhichAsksALoggedOutUserToLogIn() {
        Shell.sync();
        // Clears the login so MainActivity sees a logged-out user.
        AuthModel.get().reset();
        PrivacyPolicyActivity privacy = Shell.start(PrivacyPolicyActivity.class, null);
        Shell.shown(privacy.findViewById(R.id.tv_agree), "同意").performClick();
        assertTrue(privacy.isFinishing());

        MainActivity main = Shell.next(privacy, MainActivity.class);
        // last starts at x = -1, so the first tab passes the left-to-right check at any x of 0 or
        // more.
        int[] content = new int[2], tab = new int[2], last = {-1, 0};
        View fragments = main.findViewById(R.id.main_fragment);
        fragments.getLocationInWindow(content);
        for (String name : new String[]{"首页", "发现", "萌圈", "找TA", "消息", "我的"}) {
            Shell.shown(main.findViewById(R.id.main_tab_layout), name).getLocationInWindow(tab);
            // Each tab must be right of the one before, and its top must be at or below the bottom
            // of the fragment area; for example, a fragment area at y = 0 with height 1000 needs
            // every tab at y ≥ 1000.
            assertTrue(name, tab[0] > last[0] && tab[1] >= content[1] + fragments.getHeight());
            // getLocationInWindow writes into the same tab array on every pass, and without the
            // clone last would be that array, so the > check would compare a value with itself.
            last = tab.clone();
        }
        Shell.next(main, LoginActivity.class);

        SplashActivity splash = Shell.start(SplashActivity.class, null);
        // Advances the main looper five seconds so any delayed start from the splash runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void cancellingThePrivacyConsentLeavesTheApp() {
        PrivacyPolicyActivity privacy = Shell.start(PrivacyPolicyActivity.class, null);
        Shell.shown(privacy.findViewById(R.id.tv_cancel), "取消").performClick();
        assertTrue(privacy.isFinishing());
        // Null means the cancel started no activity.
        assertEquals(null, shadowOf(privacy).getNextStartedActivity());
    }
}
