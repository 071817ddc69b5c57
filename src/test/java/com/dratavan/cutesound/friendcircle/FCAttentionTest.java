/*
 * Robolectric tests for the screen that lists works by followed users, or shows an empty-state
 * fragment with recommendations when there are none. Each test signs users up through FcUsers and
 * writes follow links straight into the server's follows map. That map is keyed by the follower's
 * uid and holds an ordered set of followed uids. Each test then opens FCAttentionActivity and
 * idles. The third test also calls onRefresh after changing follows, to check that the empty
 * fragment is removed and added back.
 */
package com.dratavan.cutesound.friendcircle;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.friendcircle.ui.FCAttentionActivity;
import com.dratavan.cutesound.friendcircle.ui.FCAttentionEmptyFragment;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.friendscircle.bean.FCAttentionUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** F2: works of the people I follow, or recommended people to follow when there are none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FCAttentionTest {

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        FcUsers.reset();
    }

    @Test
    public void listsWorksOfFollowedUsers() {
        State.User author = FcUsers.signUp("关注的人");
        FcUsers.work(author, "早安");
        State.User me = FcUsers.signUp("粉丝");
        // computeIfAbsent creates me's follow set on first use; LinkedHashSet keeps follows in the
        // order they were added.
        FcUsers.server().state.follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(author.uid);

        FCAttentionActivity activity = FcUsers.open(FCAttentionActivity.class, null);
        FcUsers.idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // One entry: the single work of the single followed author.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        TextView nick = FcUsers.item(list, 0).findViewById(R.id.tv_nickname);
        assertEquals("关注的人", nick.getText().toString());
    }

    @Test
    public void withNoFollowedWorksRecommendsUsersAndFollowsThemAll() {
        // A second user must exist so there is someone to recommend besides me.
        FcUsers.signUp("可推荐的人");
        State.User me = FcUsers.signUp("新人");

        FCAttentionActivity activity = FcUsers.open(FCAttentionActivity.class, null);
        FcUsers.idle();

        // The empty-state fragment is looked up by its simple class name, which serves as its tag.
        FCAttentionEmptyFragment empty = (FCAttentionEmptyFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FCAttentionEmptyFragment.class.getSimpleName());
        RecyclerView users = empty.getView().findViewById(R.id.recycler_view);
        // Captured before the follow-all click, so it holds exactly the recommendations that were
        // on screen.
        List<?> shown = ((BaseQuickAdapter) users.getAdapter()).getData();
        assertFalse(shown.isEmpty());

        empty.getView().findViewById(R.id.tv_attention_all).performClick();
        FcUsers.idle();

        List<Long> uids = new ArrayList<>();
        for (Object o : shown) uids.add(((FCAttentionUserInfo) o).getUid());
        // Lists rather than sets are compared, so the follows must be added in the order shown.
        assertEquals(uids, new ArrayList<>(FcUsers.server().state.follows.get(me.uid)));
    }

    @Test
    public void recommendationsShowAgainOnceNoFollowedWorksAreLeft() {
        State.User author = FcUsers.signUp("写歌的人");
        FcUsers.work(author, "晚安");
        State.User me = FcUsers.signUp("来去的粉丝");
        String tag = FCAttentionEmptyFragment.class.getSimpleName();

        FCAttentionActivity activity = FcUsers.open(FCAttentionActivity.class, null);
        FcUsers.idle();
        // The author has a work but is not followed yet, so the empty fragment shows.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        Set<Long> follows = FcUsers.server().state.follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>());
        follows.add(author.uid);
        // onRefresh is called directly, then idle lets the reload finish; with a followed work the
        // fragment is removed.
        activity.onRefresh();
        FcUsers.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        follows.remove(author.uid);
        activity.onRefresh();
        FcUsers.idle();
        FCAttentionEmptyFragment empty = (FCAttentionEmptyFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(empty);
        // isAdded confirms the fragment is attached again, not just still found under its tag.
        assertTrue(empty.isAdded());
    }
}
