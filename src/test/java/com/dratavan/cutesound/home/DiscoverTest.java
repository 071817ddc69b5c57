package com.dratavan.cutesound.home;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.find.InviteAwardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DiscoverTest {

    @After
    public void tearDown() {
        HomeTests.reset();
    }

    @Test
    public void discoverTabShowsPanelsAndOpensABanner() {
        HomeTests.signUp();
        MainActivity main = HomeTests.openTab(R.id.main_attention_tab);

        HomeTests.tap(HomeTests.shown(main.findViewById(R.id.main_fragment), "邀请好友"));
        assertNotNull(HomeTests.started(main, InviteAwardActivity.class));
    }
}
