package com.dratavan.xchat_android_library;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void appAndAppcompatResourcesResolveThroughR() {
        Context context = ApplicationProvider.getApplicationContext();
        // com.dratavan.cutesound.R is left out of the build with the app's packages for now; aapt
        // writes the same table into every extra package's R.
        assertEquals("语音聊天室", context.getString(com.yueda.kime.R.string.app_name));
        assertEquals("Navigate home",
                context.getString(android.support.v7.appcompat.R.string.abc_action_bar_home_description));
    }
}
