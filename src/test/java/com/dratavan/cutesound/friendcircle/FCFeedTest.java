/*
 * Tests the friend-circle tab of MainActivity, tab 2, whose view pager shows works by other users.
 * setUp empties FCFragment.guideTexts and the server's works so that the feed can pick only the
 * works a test creates, and tearDown destroys the opened activities and restores the Rx hooks. The
 * tests cover liking a work and jumping to the author's room, and sharing to a picked friend
 * through the IM SDK's receive observer. They also check that sharing is blocked while a work is
 * in review, and that a load finishing after the tab is left and revisited still plays.
 * Tap-to-pause is checked against FCPlayerManager.
 */
package com.dratavan.cutesound.friendcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.ui.FCFragment;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1: the friend-circle tab's feed of voice works. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FCFeedTest {

    @Before
    public void setUp() {
        // The feed picks a random work of others: only this test's works are left to pick from.
        FCFragment.guideTexts.clear();
        FcUsers.server().state.works.clear();
    }

    @After
    public void tearDown() {
        FcUsers.reset();
    }

    /**
     * Selecting tab 2 starts the feed load; idle runs the main looper so the loaded page is bound
     * before any test reads it.
     */
    private static MainActivity openFeed() {
        MainActivity main = FcUsers.open(MainActivity.class, null);
        main.onTabClick(2);
        FcUsers.idle();
        return main;
    }

    @Test
    public void feedShowsAnotherUsersWorkLikesItAndGoesToTheAuthorsRoom() {
        State.User author = FcUsers.signUp("小雨");
        State.Work work = FcUsers.work(author, "晚安曲");
        // Maps the author to a room whose uid equals the author's uid, which is why ROOM_UID is
        // compared with author.uid.
        FcUsers.server().state.userRooms.put(author.uid, author.uid);
        State.User me = FcUsers.signUp("听众");

        MainActivity main = openFeed();
        // Later lookups search the pager's descendants, so they find the fields of the page it
        // shows.
        View page = main.findViewById(R.id.view_pager);
        assertEquals("小雨", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("晚安曲", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(FcUsers.onScreen(page.findViewById(R.id.tv_content)));

        page.findViewById(R.id.iv_like).performClick();
        FcUsers.idle();
        assertTrue(work.likes.contains(me.uid));
        // The count text goes from no likes to "1" once the like is stored on the server.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_like_count)).getText().toString());

        page.findViewById(R.id.iv_find_him).performClick();
        Intent room = FcUsers.started(main, AVRoomActivity.class);
        assertEquals(author.uid, room.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void anApprovedWorkIsSharedToTheFriendPickedOneInReviewIsNot() throws InterruptedException {
        State.User author = FcUsers.signUp("歌手");
        State.Work work = FcUsers.work(author, "新歌");
        State.User friend = FcUsers.signUp("朋友");
        // The observer adds to this list while the loop below reads it; CopyOnWriteArrayList
        // allows that across threads.
        List<IMMessage> received = new CopyOnWriteArrayList<>();
        Observer<List<IMMessage>> observer = received::addAll;
        // Registered before the sharer logs in and removed with `false` once polling ends.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
        // Signed up last, so the sharer is the logged-in user while the friend is only the target.
        FcUsers.signUp("分享者");

        MainActivity main = openFeed();
        View page = main.findViewById(R.id.view_pager);
        page.findViewById(R.id.iv_share).performClick();
        FcUsers.tap("好友");
        Intent pick = FcUsers.started(main, SelectFriendActivity.class);
        assertNotNull(pick);
        // Stands in for SelectFriendActivity's result: the friend's uid as a string and session
        // type 1.
        Intent picked = new Intent().putExtra("EXTRA_TARGET_UID", String.valueOf(friend.uid)).putExtra("EXTRA_SESSION_TYPE", 1);
        // Delivers that result to MainActivity as if the picker had finished with RESULT_OK.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, picked);
        FcUsers.idle();
        // Polls up to 200 times, 5 ms apart (about 1 s), running the main looper each time so the
        // send can complete.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            Thread.sleep(5);
            FcUsers.idle();
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);

        assertEquals(1, received.size());
        // One share message sent and the server's share count raised once.
        assertEquals(1, work.shareCount);

        // Status 2 is the in-review state that the toast below reports; the server object is
        // changed in place.
        work.status = 2;
        // Cleared again, as setUp does, before the feed is built a second time.
        FCFragment.guideTexts.clear();
        main = openFeed();
        main.findViewById(R.id.view_pager).findViewById(R.id.iv_share).performClick();
        FcUsers.tap("好友");
        assertEquals("作品审核中，暂时无法分享哦~", ShadowToast.getTextOfLatestToast());
        // started() returns null because no friend picker was launched.
        assertNull(FcUsers.started(main, SelectFriendActivity.class));
    }

    @Test
    public void aWorkThatArrivesAfterThePageIsShownAgainPlays() {
        State.User author = FcUsers.signUp("晚到的人");
        FcUsers.signUp("等着听");

        // The page's load is still on its way while the user leaves the tab and comes back.
        LinkedBlockingQueue<Runnable> requests = new LinkedBlockingQueue<>();
        // Makes every I/O task wait in `requests` instead of running, so the feed's load stays
        // pending while the tab changes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(requests::add));
        MainActivity main = openFeed();
        // Leaves for tab 0 and returns to tab 2 while the first load is still queued.
        main.onTabClick(0);
        FcUsers.idle();
        main.onTabClick(2);
        FcUsers.idle();

        // The work exists only after the load was requested but before that request runs, so the
        // queued load finds it.
        State.Work work = FcUsers.work(author, "迟来的歌");
        // Gives ShadowMediaPlayer an 8000 ms track at the work's URL so that playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        // Switched to trampoline before draining, so the I/O work the queued tasks schedule runs
        // inline.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Runs the queued tasks in order; poll returns null once the queue is empty.
        for (Runnable request; (request = requests.poll()) != null; ) request.run();
        FcUsers.idle();

        View page = main.findViewById(R.id.view_pager);
        assertEquals("迟来的歌", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        // The page shown after returning to the tab plays the late work instead of dropping it.
        assertTrue(FCPlayerManager.isPlaying());
    }

    @Test
    public void aTapPausesTheWorkAndTheNextResumesItAsThePlayersPauseAndResumeDo() {
        State.User author = FcUsers.signUp("弹琴的人");
        State.Work work = FcUsers.work(author, "一段琴声");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(work.url), new ShadowMediaPlayer.MediaInfo(8000, 0));
        FcUsers.signUp("听琴的人");

        MainActivity main = openFeed();
        // Climbs from the text up to the pager's direct child, the page view that holds the touch
        // listener.
        View page = main.findViewById(R.id.tv_content);
        while (page.getParent() != main.findViewById(R.id.view_pager)) page = (View) page.getParent();
        // The work starts playing as soon as the feed opens.
        assertTrue(FCPlayerManager.isPlaying());

        tap(page);
        assertFalse(FCPlayerManager.isPlaying());
        tap(page);
        assertTrue(FCPlayerManager.isPlaying());

        // The player's own pause and resume must give the same states as the taps.
        FCPlayerManager.pause();
        assertFalse(FCPlayerManager.isPlaying());
        FCPlayerManager.resume();
        assertTrue(FCPlayerManager.isPlaying());
    }

    /** A finger's single tap on the page, then the wait past its double-tap window. */
    private static void tap(View page) {
        // A down event and an up event 50 ms apart at (100, 100), then 400 ms of main-looper time,
        // past the platform's default double-tap timeout, so the gesture counts as a single tap.
        long now = SystemClock.uptimeMillis();
        shadowOf(page).getOnTouchListener().onTouch(page, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(page).getOnTouchListener().onTouch(page, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
