/*
 * Tests of two ways web content leads into screens: the help page's JavaScript bridge, and
 * RouterHandler, which maps a jump type and parameter to a screen. The first test opens the FAQ
 * page from settings, reads the uid through the bridge and opens a profile. The second routes each
 * listed type from a bare Activity and checks which class was started; an unknown type starts
 * nothing and shows a toast.
 */
package com.dratavan.cutesound.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.decoration.view.MyDecorationActivity;
import com.dratavan.cutesound.family.view.activity.FamilyCurrencyActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.setting.VerifyPhoneActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.webview.JSInterface;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WebRouterTest {

    @After
    public void tearDown() {
        Shell.stop();
    }

    @Test
    public void helpOpensTheFaqPageWhoseBridgeKnowsTheUserAndOpensProfiles() {
        State.User u = Shell.login();
        SettingActivity setting = SettingTest.openSetting();
        setting.findViewById(R.id.rly_help).performClick();
        CommonWebViewActivity web = Shell.next(setting, CommonWebViewActivity.class);
        WebView view = web.findViewById(R.id.webview);
        // Only the end of the path is checked, so the test doesn't depend on the host part of the
        // URL.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/kime/modules/rules/faq.html"));

        // The bridge is the object the web screen registered under "androidJsObj", the name the
        // page's script uses to reach it.
        JSInterface bridge = (JSInterface) shadowOf(view).getJavascriptInterface("androidJsObj");
        assertEquals(String.valueOf(u.uid), bridge.getUid());
        // The string "42" must arrive as the long extra "userId" with value 42 in the profile
        // intent.
        bridge.openPersonPage("42");
        Intent profile = shadowOf(web).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(42L, profile.getLongExtra("userId", 0));
    }

    private static String route(Activity host, int type, String param) {
        // Each route first advances the main looper by one second, so consecutive jumps are spaced
        // apart in time instead of arriving together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RouterHandler.handle(host, type, param);
        Shell.idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        // Null means nothing was started, which is the expected result for the unsupported type.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachJumpTypeOpensItsScreen() {
        // The cached current user has a completed profile before any route runs.
        Shell.loginWithProfile();
        // The bare host has no screens of its own, so any intent it started came from the router.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row holds a jump type, its parameter and the expected screen class.
        Object[][] jumps = {
                {1, "7", AVRoomActivity.class}, {2, "http://127.0.0.1/a.html", CommonWebViewActivity.class},
                {3, "", MainActivity.class}, {5, "", ChargeActivity.class}, {6, "7", PersonalHomepageActivity.class},
                {7, "0", DecorationStoreActivity.class}, {8, "1", MyDecorationActivity.class},
                {9, "", FamilyCurrencyActivity.class}, {10, "3", FamilyHomeActivity.class},
                {11, "5", NimTeamMessageActivity.class}, {15, "", PublicChatHallHomeActivity.class},
                {17, "", VerifyPhoneActivity.class}, {18, "", ModifyPwdActivity.class},
                {20, "1", MyRecommendActivity.class}, {21, "", GoldBoxActivity.class}};
        for (Object[] jump : jumps) {
            // The message names the type, so a failure points to its row.
            assertEquals("type " + jump[0], ((Class<?>) jump[2]).getName(), route(host, (int) jump[0], (String) jump[1]));
        }
        // Type 99 is not handled: nothing starts and the unsupported-type toast is shown.
        assertNull(route(host, 99, ""));
        assertEquals("不支持的跳转类型，请升级app再试~", ShadowToast.getTextOfLatestToast());
    }
}
