/*
 * Robolectric tests of the tab opened by R.id.main_attention_tab. Each test signs up a user
 * through HomeTests, opens MainActivity on that tab and looks for texts shown under main_fragment.
 * One test taps a panel text and expects InviteAwardActivity to start. The other changes the test
 * server's family list before each opening of the screen.
 */
package com.dratavan.cutesound.home;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.find.InviteAwardActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class DiscoverTest {

    @After
    public void tearDown() {
        // signUp installs RxJava scheduler hooks, and resetting them here means each test starts
        // with the default schedulers.
        HomeTests.reset();
    }

    @Test
    public void discoverTabShowsPanelsAndOpensABanner() {
        HomeTests.signUp();
        MainActivity main = HomeTests.openTab(R.id.main_attention_tab);

        // tap climbs from the matched TextView to its nearest ancestor with a click listener, so
        // the text itself need not be clickable.
        HomeTests.tap(HomeTests.shown(main.findViewById(R.id.main_fragment), "邀请好友"));
        assertNotNull(HomeTests.started(main, InviteAwardActivity.class));
    }

    @Test
    public void discoverTabListsStarFamiliesAndHidesMyFamilyWithoutOne() {
        HomeTests.signUp();
        State state = HomeTests.server().state;
        state.families.clear();
        MainActivity none = HomeTests.openTab(R.id.main_attention_tab);
        // With the list cleared, the user has no family, and no "家族ID：null" line may be shown.
        assertNull(HomeTests.shown(none.findViewById(R.id.main_fragment), "家族ID：null"));

        state.newFamily(state.newUser(null), "星光家族");
        state.newFamily(state.newUser(null), "月亮家族");
        // A second screen is built so the families added after the first one was opened are
        // loaded.
        MainActivity two = HomeTests.openTab(R.id.main_attention_tab);
        assertNotNull(HomeTests.shown(two.findViewById(R.id.main_fragment), "星光家族"));
        assertNotNull(HomeTests.shown(two.findViewById(R.id.main_fragment), "月亮家族"));
    }
}
