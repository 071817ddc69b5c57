/*
 * Checks that a comment left on a user's work shows in that user's comment messages. 小红 publishes
 * a work, 小明 comments on it, and after switching back to 小红 the message tab's comment entry opens
 * MsgListActivity, where both the commenter's nick and the comment text must be found.
 */
package com.dratavan.cutesound.social;

import android.content.Intent;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.MsgListActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.friendscircle.FCModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friend-circle messages (likes, @me, comments) reached from the message tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MsgListTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void commentOnMyWorkIsListedUnderComments() {
        State.User author = Social.login("小红");
        // Published while 小红 is logged in, so the work is hers; the returned string is used below
        // as the comment's target.
        String work = FCModel.get().worksSave(null, Social.server.baseUrl() + "v.mp3", 10, null, true, null, null, "作品", true).blockingGet();
        Social.login("小明");
        // Comments as 小明, the latest login, passing the work's id and its author's uid.
        FCModel.get().saveComment(work, null, "好听", null, 1, author.uid).blockingGet();
        Social.relogin(author);
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));

        Social.click(main.findViewById(R.id.tv_comment));

        MsgListActivity comments = Social.next(main, MsgListActivity.class);
        Social.byText(comments, "小明");
        Social.byText(comments, "好听");
    }
}
