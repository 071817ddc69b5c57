package com.dratavan.cutesound.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimFriendModel;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My black list, reached from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BlackListTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void blockedUserIsListedAndRemovedAfterASwipe() {
        State.User other = Social.login("小红");
        Social.login("小明");
        NimFriendModel.get().addToBlackList(String.valueOf(other.uid)).blockingGet();
        // The list screen's presenter answers its view only once resumed: results reach the main thread through its looper.
        RxAndroidPlugins.reset();
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openSetting(main);
        SettingActivity settings = Social.next(main, SettingActivity.class);
        Social.click(settings.findViewById(R.id.tv_black_manager));
        BlackListManageActivity list = Social.next(settings, BlackListManageActivity.class);
        View row = Social.byText(list, "小红");

        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        View remove = row.findViewById(R.id.tv_remove);
        row.findViewById(R.id.rl_content).setTranslationX(-remove.getWidth());
        remove.performClick();
        Social.idle();

        assertTrue(NIMClient.getService(FriendService.class).getBlackList().isEmpty());
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
    }
}
