package com.dratavan.cutesound.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.relation.AttentionListActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.praise.PraiseModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The people I follow, reached from my homepage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AttentionTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void unfollowFromMyAttentionList() {
        State.User other = Social.login("小红");
        State.User me = Social.login("小明");
        // The praise call with true puts the other user in my follows, so the list has a row to
        // cancel.
        PraiseModel.get().praise(other.uid, true).blockingGet();
        MainActivity main = Social.start(MainActivity.class, new Intent());
        // My own homepage is opened from the main screen, as the attention entry is reached there.
        Navigator.openPersonalHomepage(main, me.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);
        Social.click(home.findViewById(R.id.ll_attention));
        AttentionListActivity list = Social.next(home, AttentionListActivity.class);
        // byText checks that the followed user's nick is shown before the cancel.
        Social.byText(list, "小红");

        list.findViewById(R.id.tv_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Social.idle();

        // The server keeps follows per user, keyed by my uid.
        assertFalse(Social.server.state.follows.get(me.uid).contains(other.uid));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }
}
