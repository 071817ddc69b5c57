package com.dratavan.cutesound.home;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.recommend.MyRecommendActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.ui.relation.FansListActivity;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;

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
        long uid = HomeTests.signUp();
        HomeTests.server().state.newFamily(HomeTests.server().state.users.get(uid), "我的家族B6");
        MainActivity main = HomeTests.openTab(R.id.main_me_tab);

        main.findViewById(R.id.tv_user_attentions).performClick();
        assertNotNull(HomeTests.started(main, AttentionListActivity.class));
        main.findViewById(R.id.tv_user_fans).performClick();
        assertNotNull(HomeTests.started(main, FansListActivity.class));
        // the ten links, each tapped on the word a user sees
        Object[][] links = {{"我的钱包", MyWalletActivity.class}, {"钱包充值", ChargeActivity.class},
                {"装扮商城", DecorationStoreActivity.class}, {"我的推荐位", MyRecommendActivity.class},
                {"我的等级", CommonWebViewActivity.class}, {"魅力等级", CommonWebViewActivity.class},
                {"实名认证", CommonWebViewActivity.class}, {"帮助中心", CommonWebViewActivity.class},
                {"联系我们", CommonWebViewActivity.class}, {"家族", FamilyHomeActivity.class}};
        for (Object[] link : links) {
            HomeTests.idle(); // a user's taps are apart; the web page opener drops a second tap within 500 ms
            HomeTests.tap(HomeTests.shown(main.findViewById(R.id.main_fragment), (String) link[0]));
            assertNotNull((String) link[0], HomeTests.started(main, (Class<?>) link[1]));
        }
        // settings and profile editing are the icons above their words
        main.findViewById(R.id.me_item_setting).performClick();
        assertNotNull(HomeTests.started(main, SettingActivity.class));
        main.findViewById(R.id.me_item_edit).performClick();
        assertNotNull(HomeTests.started(main, UserInfoModifyActivity.class));
    }
}
