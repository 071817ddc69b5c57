/*
 * Checks that a splash screen started with TestApp as its application, once its main looper has
 * run five seconds of posted work, starts the privacy policy screen next.
 */
package com.dratavan.cutesound;

import android.content.Intent;

import com.dratavan.cutesound.other.activity.PrivacyPolicyActivity;
import com.dratavan.cutesound.other.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartTest {

    @Test
    public void splashStartsThePrivacyConsentOnFirstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's paused looper runs nothing delayed on its own; idleFor moves its clock
        // five seconds and runs what falls due, so a delayed start from the splash happens before
        // the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
    }
}
