/*
 * Drives two black-list flows through the UI under Robolectric, each with two logins where the
 * second, 小明, acts and the first, 小红, is the one blocked. One test blocks through NimFriendModel,
 * opens the list from the settings screen and removes the row by uncovering its swipe button. The
 * other blocks from 小红's homepage menu and confirms the dialog. Both read the result from
 * FriendService's black list and the latest toast, and tearDown runs Social.stop after each test,
 * whether it passes or fails.
 */
package com.dratavan.cutesound.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.AddBlackListActivity;
import com.dratavan.cutesound.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimFriendModel;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My black list, reached from the settings; a user added to it from their homepage's menu. */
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
        // Blocks 小红 as 小明, the latest login, before any screen opens, so the list has one entry;
        // blockingGet waits for the call to finish.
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
        // The loop above climbs from the nick's text view to the RecyclerView's direct child, the
        // whole row, so the row's remove button and content can be looked up in it.
        View remove = row.findViewById(R.id.tv_remove);
        // Moves the content left by the button's width, as a swipe would, so the remove button is
        // uncovered before it is clicked.
        row.findViewById(R.id.rl_content).setTranslationX(-remove.getWidth());
        remove.performClick();
        // Lets queued main-thread work run so the removal's result and its toast land before the
        // asserts.
        Social.idle();

        // An empty list proves the single entry added at the start was removed.
        assertTrue(NIMClient.getService(FriendService.class).getBlackList().isEmpty());
        assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userBlockedFromTheHomepageMenu() {
        State.User other = Social.login("小红");
        Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, other.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);
        Social.click(home.findViewById(R.id.iv_more));

        // The more icon opens a dialog, and the menu item is searched for in that dialog's window,
        // not the activity's.
        Social.click(Social.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单"));
        AddBlackListActivity add = Social.next(home, AddBlackListActivity.class);
        Social.click(add.findViewById(R.id.tv_add_black_list));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button, clicked just above, commits the block; idling lets
        // its result and toast arrive.
        Social.idle();

        assertTrue(NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(other.uid)));
        assertEquals("已经成功将对方加入黑名单", ShadowToast.getTextOfLatestToast());
    }
}
