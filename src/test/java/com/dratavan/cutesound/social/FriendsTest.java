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

    /** other and the user logged in last follow each other. */
    private static State.User friends(State.User other, State.User me) {
        PraiseModel.get().praise(other.uid, true).blockingGet();
        Social.relogin(other);
        PraiseModel.get().praise(me.uid, true).blockingGet();
        Social.relogin(me);
        return other;
    }

    @Test
    public void mutualFollowShowsInMyFriends() {
        State.User other = Social.login("小红");
        friends(other, Social.login("小明"));
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));

        Social.click(main.findViewById(R.id.tv_friends));

        Social.byText(Social.next(main, FriendListActivity.class), "小红");
    }

    @Test
    public void friendPickedAsATargetIsHandedBack() {
        State.User other = Social.login("小红");
        friends(other, Social.login("小明"));
        MainActivity main = Social.start(MainActivity.class, new Intent());
        SelectFriendActivity.startInvitePickForResult(main);
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        SelectFriendActivity picker = Social.start(SelectFriendActivity.class, asked);

        Social.click(Social.byText(((ViewGroup) picker.findViewById(R.id.viewpager)).getChildAt(0), "小红"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Social.idle();

        assertEquals(String.valueOf(other.uid), shadowOf(picker).getResultIntent().getStringExtra("EXTRA_TARGET_UID"));
    }
}
