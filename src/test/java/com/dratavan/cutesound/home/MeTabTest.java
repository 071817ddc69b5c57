package com.dratavan.cutesound.home;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MeTabTest {

    @After
    public void tearDown() {
        HomeTests.reset();
    }

    @Test
    public void meTabShowsTheProfile() {
        long uid = HomeTests.signUp();
        HomeTests.server().state.users.get(uid).nick = "我自己B6";
        MainActivity main = HomeTests.openTab(R.id.main_me_tab);

        assertNotNull(HomeTests.shown(main.findViewById(R.id.main_fragment), "我自己B6"));
    }

    @Test
    public void hubLinksOpenTheirScreens() {
        HomeTests.signUp();
        MainActivity main = HomeTests.openTab(R.id.main_me_tab);

        main.findViewById(R.id.tv_user_attentions).performClick();
        assertNotNull(HomeTests.started(main, AttentionListActivity.class));
        main.findViewById(R.id.tv_user_fans).performClick();
        assertNotNull(HomeTests.started(main, FansListActivity.class));
    }
}
