/*
 * Tests the home tab's room pager in a configuration 640dp high. Rooms that other users open on
 * the test server appear in the first page's list. Only the room with tagId 2 appears on page 2,
 * and clicking its row starts AVRoomActivity with the owner's uid. A gift record on the server
 * shows up as sender and gift text on the home tab.
 */
package com.dratavan.cutesound.home;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.home.HomeModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class, qualifiers = "h640dp")
public class RoomListTest {

    @After
    public void tearDown() {
        HomeTests.reset();
    }

    @Test
    public void homeTabListsRoomsByTagAndOpensOne() {
        HomeTests.signUp();
        // The two rooms differ in tagId (2 and 1), so page 2 can be checked to list one room and
        // not the other.
        State.Room radio = HomeTests.openRoomOfOther("电台夜话B1", 2, 9001);
        State.Room games = HomeTests.openRoomOfOther("游戏开黑B1", 1, 9000);
        HomeModel.get().getMainTabData().subscribe((tabs, e) -> { }); // the splash's prefetch of the tabs
        // Lets the prefetch's result reach the main looper before the main screen is built.
        HomeTests.idle();
        MainActivity main = HomeTests.openTab(R.id.main_home_tab);
        ViewPager pager = main.findViewById(R.id.vp_room);
        assertEquals(5, pager.getAdapter().getCount()); // 推荐, 交友, 电台, K歌, 萌新

        // A RecyclerView only holds views for rows near the visible area, so shownInList scrolls
        // to each position before searching.
        View recommend = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        assertNotNull(HomeTests.shownInList(recommend, radio.title));
        assertNotNull(HomeTests.shownInList(recommend, games.title));

        // Jumps to page 2 without animation, and the idle lets that page load its rooms.
        pager.setCurrentItem(2, false);
        HomeTests.idle();
        Fragment radioTab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertNotNull(HomeTests.shown(radioTab.getView(), radio.title));
        // The tag-1 room must be missing from the tag-2 page, which shows that the page filters by
        // tag.
        assertNull(HomeTests.shown(radioTab.getView(), games.title));
        HomeTests.row(HomeTests.shown(radioTab.getView(), radio.title)).performClick();
        assertEquals(radio.uid, HomeTests.started(main, AVRoomActivity.class).getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void homeMarqueeShowsAGiftSentInARoom() {
        long uid = HomeTests.signUp();
        State.Room room = HomeTests.openRoomOfOther("礼物房B8", 1, 5);
        State state = HomeTests.server().state;
        // Locks state in the same way openRoomOfOther does while the record is built and added.
        synchronized (state) { // another user gave the owner 3 roses in the room
            State.GiftRecord gift = new State.GiftRecord();
            // The sender is the signed-up user, and both the receiver and the room are the
            // owner's.
            gift.uid = uid;
            gift.targetUid = room.uid;
            gift.roomUid = room.uid;
            gift.giftId = 1;
            gift.giftNum = 3;
            // The owner is created with a null nick, so one is set here for the shown text to
            // match.
            state.users.get(room.uid).nick = "房主B8";
            state.giftRecords.add(gift);
        }
        MainActivity main = HomeTests.openTab(R.id.main_home_tab);

        // Searches the whole room pager, not one page.
        View recommend = main.findViewById(R.id.vp_room);
        assertNotNull(HomeTests.shown(recommend, "送给房主B8"));
        // The count text is built from giftNum 3.
        assertNotNull(HomeTests.shown(recommend, "玫瑰x3"));
    }
}
