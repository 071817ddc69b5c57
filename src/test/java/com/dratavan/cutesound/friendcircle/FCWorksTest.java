/*
 * Tests FCWorksActivity, opened for one work by the "worksId" extra: it shows the work's author
 * and text, posts a comment as the logged-in user, and must show the work from the latest intent
 * even after recreation. The first test opens it through FcUsers.open; the second drives the
 * lifecycle itself with an ActivityController and destroys that controller at the end.
 */
package com.dratavan.cutesound.friendcircle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.friendcircle.ui.FCWorksActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** F7: one work's detail page (as a notice or the profile's works list opens it), with a comment box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FCWorksTest {

    @After
    public void tearDown() {
        FcUsers.reset();
    }

    @Test
    public void showsTheWorkAndTakesAComment() {
        State.User author = FcUsers.signUp("主页作者");
        State.Work work = FcUsers.work(author, "雨天");
        State.User me = FcUsers.signUp("访客");

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FCWorksActivity.class)
                .putExtra("worksId", work.id).putExtra("openComment", false);
        FCWorksActivity page = FcUsers.open(FCWorksActivity.class, intent);
        FcUsers.idle();

        assertEquals("主页作者", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("雨天", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        ((EditText) page.findViewById(R.id.editTextMessage)).setText("来听了");
        page.findViewById(R.id.buttonSendMessage).performClick();
        FcUsers.idle();
        // The work had no comments before, so the new one is at index 0.
        assertEquals(1, work.comments.size());
        assertEquals("来听了", work.comments.get(0).content);
        // Stored under the last account signed up, which is the logged-in one.
        assertEquals(me.uid, work.comments.get(0).uid);
    }

    @Test
    public void aReusedPageKeepsTheNewWorkWhenRecreated() {
        State.User author = FcUsers.signUp("两首歌");
        State.Work first = FcUsers.work(author, "第一首");
        State.Work second = FcUsers.work(author, "第二首");
        FcUsers.signUp("听两首");

        // Built directly rather than through FcUsers.open, so the test can drive newIntent and
        // recreation; reset() does not track it.
        ActivityController<FCWorksActivity> controller = Robolectric.buildActivity(FCWorksActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), FCWorksActivity.class).putExtra("worksId", first.id)).setup();
        FcUsers.idle();
        // Delivers the second work to the instance already running, as happens when a page is
        // reused.
        controller.newIntent(new Intent(ApplicationProvider.getApplicationContext(), FCWorksActivity.class).putExtra("worksId", second.id));
        FcUsers.idle();
        // Recreated (a rotation) as the system relaunches it: with the intent the old instance holds.
        Bundle saved = new Bundle();
        // Saves state, then tears the instance down as the system does before recreating it.
        controller.saveInstanceState(saved).pause().stop().destroy();
        // getIntent() still returns the launch intent for the first work unless the activity
        // replaced it, so the restored page must reach the second work another way.
        controller = Robolectric.buildActivity(FCWorksActivity.class, controller.get().getIntent()).setup(saved);
        FcUsers.idle();

        FCWorksActivity page = controller.get();
        assertEquals("第二首", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        // Destroyed here because this controller is not in the list that reset() ends.
        controller.pause().stop().destroy();
    }
}
