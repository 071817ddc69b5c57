package com.dratavan.cutesound.social;

import android.content.Intent;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.FriendListActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.praise.PraiseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My friends (people who follow me back), reached from the message tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FriendsTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void mutualFollowShowsInMyFriends() {
        State.User other = Social.login("小红");
        State.User me = Social.login("小明");
        PraiseModel.get().praise(other.uid, true).blockingGet();
        Social.relogin(other);
        PraiseModel.get().praise(me.uid, true).blockingGet();
        Social.relogin(me);
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));

        Social.click(main.findViewById(R.id.tv_friends));

        Social.byText(Social.next(main, FriendListActivity.class), "小红");
    }
}
