/*
 * Drives a work's comment screen through its UI against the server held by TestApp. Each test has
 * openComments build a followed author's work that already carries one comment by its author, open
 * the followed feed as a second user, and open FCCommentActivity from the intent started by
 * clicking the first item's comment count. Tests check both the adapter's rows and the server's
 * State.Work.comments. Those rows show the newest first, while the server list keeps the order of
 * posting.
 */
package com.dratavan.cutesound.friendcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.friendcircle.ui.FCAttentionActivity;
import com.dratavan.cutesound.friendcircle.ui.FCCommentActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F3: comments on a work, opened from a work in the followed feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FCCommentTest {
    /**
     * Set by openComments, which every test calls before anything else.
     */
    private State.User author;
    private State.Work work;
    private State.Comment first;
    private State.User me;
    private FCCommentActivity comments;
    private RecyclerView list;

    @After
    public void tearDown() {
        // Destroys each activity opened through FcUsers.open and restores the Rx scheduler hooks,
        // so the next test starts clean.
        FcUsers.reset();
    }

    /** A followed author's work with the author's own comment on it, its comments opened by a new user. */
    private void openComments() {
        // Each signUp also logs the new account in, so `me`, signed up last, is the user the
        // screens act as.
        author = FcUsers.signUp("作者");
        work = FcUsers.work(author, "一首歌");
        // The author's comment goes straight into server state, so the comment list holds one row
        // before anything is sent.
        first = new State.Comment();
        first.id = "c" + author.uid;
        first.uid = author.uid;
        first.targetUid = author.uid;
        // Type 1 is the value the tests below expect for a top-level comment; replies carry 2.
        first.type = 1;
        first.content = "谢谢收听";
        work.comments.add(first);
        me = FcUsers.signUp("评论者");
        // Makes `me` follow the author; the follows map is keyed by follower uid, and
        // computeIfAbsent creates the set for this new account.
        FcUsers.server().state.follows.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(author.uid);

        FCAttentionActivity feed = FcUsers.open(FCAttentionActivity.class, null);
        FcUsers.idle();
        // item() lays the list out first, because the row at position 0 exists only after layout.
        FcUsers.item(feed.findViewById(R.id.recycler_view), 0).findViewById(R.id.tv_comment_count).performClick();
        Intent open = FcUsers.started(feed, FCCommentActivity.class);
        // Robolectric does not launch started activities, so the comment screen is opened from the
        // captured intent.
        comments = FcUsers.open(FCCommentActivity.class, open);
        FcUsers.idle();
        list = comments.findViewById(R.id.recycler_view);
    }

    /**
     * Whether this posts a top-level comment or a reply depends on whether a row was clicked just
     * before.
     */
    private void send(String text) {
        ((EditText) comments.findViewById(R.id.editTextMessage)).setText(text);
        comments.findViewById(R.id.buttonSendMessage).performClick();
        FcUsers.idle();
    }

    @Test
    public void commentsAndRepliesOnAWork() {
        openComments();
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        assertEquals(1, adapter.getData().size());

        send("好听");
        // The new comment is appended on the server at index 1 and becomes row 0 in the adapter.
        assertEquals(2, adapter.getData().size());
        assertEquals("好听", work.comments.get(1).content);
        assertEquals(1, work.comments.get(1).type);

        // Row 1 is now the author's comment, so clicking it makes the next send a reply to it.
        FcUsers.item(list, 1).performClick();
        FcUsers.idle();
        send("同感");
        State.Comment reply = work.comments.get(2);
        assertEquals(2, reply.type);
        assertEquals(first.id, reply.parentId);
        // A reply targets the author of the comment it answers, not the work.
        assertEquals(author.uid, reply.targetUid);
    }

    @Test
    public void aCommentSentAfterAReplyIsTopLevel() {
        openComments();
        FcUsers.item(list, 0).performClick();
        FcUsers.idle();
        send("同感");

        // No row is clicked between the two sends, so the reply target must not carry over to this
        // comment.
        send("再说一句");
        State.Comment last = work.comments.get(work.comments.size() - 1);
        assertEquals("再说一句", last.content);
        assertEquals(1, last.type);
        // The author's comment plus the new top-level one; the reply adds no top-level row.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void onlyMyOwnCommentOffersDelete() {
        openComments();
        send("路过");

        // Row 1 is the author's comment; tap returns false when the latest dialog has no view with
        // that text.
        FcUsers.item(list, 1).performLongClick();
        assertFalse(FcUsers.tap("删除"));
        // Closes the dialog so that the next long click's dialog is the latest one.
        FcUsers.tap("取消");

        FcUsers.item(list, 0).performLongClick();
        // Row 0 is `me`'s own comment, so the delete option is offered and taken.
        assertTrue(FcUsers.tap("删除"));
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Deletion removes the comment on the server too, leaving only the author's original.
        assertEquals(1, work.comments.size());
        assertEquals(first, work.comments.get(0));
    }
}
