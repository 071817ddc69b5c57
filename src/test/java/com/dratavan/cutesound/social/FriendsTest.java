/*
 * Checks that a mutual follow makes a friend, both in the friend list opened from the message tab
 * and in the picker that hands a chosen friend back to its caller. friendOf writes the friend
 * straight into the fake server's state, then follows them back through PraiseModel as whoever is
 * logged in, so a test must log in first and pass that user in. Each test then starts MainActivity
 * and ends with Social.stop.
 */
package com.dratavan.cutesound.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.FriendListActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.praise.PraiseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My friends (people who follow me back), reached from the message tab or picked as a target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FriendsTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    /**
     * Someone on another phone (so nothing of theirs is cached here) who follows the logged-in
     * user me, and whom me follows back.
     */
    private static State.User friendOf(State.User me, String nick) {
        // The user is made in server state only, not through a login; the nick and avatar are then
        // set on that record.
        State.User other = Social.server.state.newUser(null);
        other.nick = nick;
        other.avatar = Social.server.baseUrl() + "avatar.png";
        // Creates the other user's follow set on first use and records that they follow me.
        Social.server.state.follows.computeIfAbsent(other.uid, k -> new LinkedHashSet<>()).add(me.uid);
        // Follows them back as the current login, which is me when called as
        // friendOf(Social.login(...), ...); the follow is then mutual.
        PraiseModel.get().praise(other.uid, true).blockingGet();
        return other;
    }

    @Test
    public void mutualFollowShowsInMyFriends() throws InterruptedException {
        friendOf(Social.login("小明"), "小红");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));
        Social.appThreads();

        Social.click(main.findViewById(R.id.tv_friends));

        // Passes once 小红 appears in the friend list screen's window.
        Social.awaitText(Social.next(main, FriendListActivity.class).getWindow().getDecorView(), "小红");
    }

    @Test
    public void friendPickedAsATargetIsHandedBack() throws InterruptedException {
        State.User other = friendOf(Social.login("小明"), "小红");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        SelectFriendActivity.startInvitePickForResult(main);
        // Robolectric does not launch the picker; the started intent is captured and the picker is
        // started by hand with it, so it gets the same extras.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        Social.appThreads();
        SelectFriendActivity picker = Social.start(SelectFriendActivity.class, asked);

        // The view pager's first page holds the friend list; clicking the nick asks for
        // confirmation in a dialog.
        Social.click(Social.awaitText(((ViewGroup) picker.findViewById(R.id.viewpager)).getChildAt(0), "小红"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Social.idle();

        // The uid comes back as a string extra on the picker's result intent.
        assertEquals(String.valueOf(other.uid), shadowOf(picker).getResultIntent().getStringExtra("EXTRA_TARGET_UID"));
    }
}
