/*
 * Tests of what the owner can do from inside the own room: public chat, the online list and its
 * paging, private messages, the more menu's gift value, audio quality and robot welcome settings,
 * faces, sharing and the rankings, including after a rotation. Each test sets up users and data on
 * the fake server (TestApp.server().state), enters the room through Rooms.enter, then drives the
 * real views with clicks, Rooms.tapInDialog and Rooms.idle. The assertions read adapter counts,
 * visible text, server state or AvRoomDataManager. The edits and find helpers walk a view tree to
 * reach text fields and lists that have no id of their own.
 */
package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomMsgActivity;
import com.dratavan.cutesound.avroom.fragment.RoomRankRoomInsideFragment;
import com.dratavan.cutesound.avroom.fragment.RoomRankWeekStarFragment;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RoomScreenTest {

    @After
    public void tearDown() {
        // Rooms.close releases the current room and resets the Rx plugins so the next test starts
        // clean.
        Rooms.close();
    }

    @Test
    public void chatOnThePublicScreen() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);
        // find returns the first RecyclerView met depth-first under the message view.
        RecyclerView messages = find(room.findViewById(R.id.message_view));
        // The count is taken first so the check is relative to whatever notices the room already
        // shows on entry.
        int before = messages.getAdapter().getItemCount();

        // Opens the input bar before its text field is filled.
        room.findViewById(R.id.icon_room_send_msg).performClick();
        ((EditText) room.findViewById(R.id.input_edit)).setText("大家好");
        room.findViewById(R.id.input_send).performClick();
        Rooms.idle();

        // Exactly one new item: the message just sent.
        assertEquals(before + 1, messages.getAdapter().getItemCount());
    }

    @Test
    public void seeWhoIsOnlineFromTheRoomTitle() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        // Tapping the room title area opens the online-list dialog.
        room.findViewById(R.id.ll_id).performClick();
        Rooms.idle();

        RecyclerView members = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Only the owner is in the room, so the list has one row.
        assertEquals(1, members.getAdapter().getItemCount());
    }

    @Test
    public void theOnlineListLoadsTheOlderVisitorsAfterTheOldestShownTakesASeat() throws InterruptedException {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        String roomId = String.valueOf(TestApp.server().state.rooms.get(uid).roomId);
        // 51 visitors, one after another; the list's first page shows the owner and the 50 latest
        for (int i = 1; i <= 51; i++) {
            // Sleeping 2 ms lets each visitor's entry get a later clock time than the one before,
            // giving the list a strict order.
            Thread.sleep(2);
            // Visitor accounts are 770001 to 770051; no idle is needed as the owner's screen does
            // not exist yet.
            ImServer.as(String.valueOf(770000 + i), () -> NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(new EnterChatRoomData(roomId), 1));
        }
        AVRoomActivity room = Rooms.enter(uid);
        room.findViewById(R.id.ll_id).performClick();
        Rooms.idle();
        android.view.View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView members = find(list);
        // With 51 visitors the 50 latest are 770002 to 770051, so 770002 is the oldest shown and
        // 770001 waits for the next page.
        assertEquals(51, members.getAdapter().getItemCount());

        // the oldest visitor shown takes a seat, and its row moves up
        Rooms.as(770002, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(roomId, "2",
                "{\"uid\":\"770002\",\"nick\":\"访客\",\"gender\":1}", true));
        // the owner scrolls to the end and pulls up for the next page
        members.scrollToPosition(members.getAdapter().getItemCount() - 1);
        // Lets the scroll to the last row settle before the pull gesture.
        Rooms.idle();
        android.view.View refresh = list.findViewById(R.id.refresh_layout);
        // Every event uses the same down time t.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y position at x 100: down at 600, a small move, then a drag
        // up to 200 and release there, 400 px in all.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 580}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        Rooms.idle();

        // The count rises by exactly one, 51 to 52: a row dropped by the seat change would leave
        // 51 and a row shown twice would give 53.
        assertEquals(52, members.getAdapter().getItemCount());
    }

    @Test
    public void openPrivateMessagesFromTheRoom() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.iv_room_message).performClick();
        // The started intent is not launched by Robolectric, so RoomMsgActivity is built from it.
        Intent next = shadowOf(room).getNextStartedActivity();
        RoomMsgActivity messages = Robolectric.buildActivity(RoomMsgActivity.class, next).setup().get();
        Rooms.idle();

        ViewPager pager = messages.findViewById(R.id.viewpager);
        // The pager has four pages and a nonzero height, so it was laid out with room to show.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(pager.getHeight() > 0);
    }

    @Test
    public void ownerTurnsGiftValueOnAndOffFromTheMoreMenu() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.icon_more).performClick();
        Rooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_value).performClick();
        Rooms.idle();
        // The first tap turns gift value on with no confirmation dialog.
        assertTrue(TestApp.server().state.rooms.get(uid).showGiftValue);

        room.findViewById(R.id.icon_more).performClick();
        Rooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_value).performClick();
        Rooms.idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Rooms.idle();

        assertFalse(TestApp.server().state.rooms.get(uid).showGiftValue);
        // Both the server's room and the client's AvRoomDataManager hold the off state.
        assertFalse(AvRoomDataManager.get().isShowGiftValue());
    }

    @Test
    public void ownersFirstHighQualityTapAsksToTurnItOn() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.icon_more).performClick();
        Rooms.idle();
        // The first tap on this item opens a confirmation dialog, confirmed on the next line.
        Rooms.tapInDialog("高音质");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Rooms.idle();

        // Confirming sets the room's audio quality to 2 on the server.
        assertEquals(2, TestApp.server().state.rooms.get(uid).audioQuality);
    }

    @Test
    public void ownerOnASeatSendsAFaceToTheRoomChat() throws InterruptedException {
        long uid = Rooms.signUp("小明");
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);
        RecyclerView messages = find(room.findViewById(R.id.message_view));
        int before = messages.getAdapter().getItemCount();
        room.findViewById(R.id.up_image).performClick();
        Rooms.idle();
        // Moves the owner onto a seat before the face is sent.
        Rooms.tapInDialog("移到此座位");

        room.findViewById(R.id.icon_room_face).performClick();
        Rooms.idle();
        Rooms.tapInDialog("骰子");
        // the face's result comes into the chat when its animation ends (3 s, on the app's clock and in real time)
        Thread.sleep(3000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Settles whatever the face's result posts once the looper's clock has moved.
        Rooms.idle();

        // Exactly one new chat item: the face's result.
        assertEquals(before + 1, messages.getAdapter().getItemCount());
    }

    @Test
    public void ownerSetsTheRobotWelcomeFromTheMoreMenu() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.icon_more).performClick();
        Rooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_robot).performClick();
        Rooms.idle();
        android.app.Dialog robot = ShadowDialog.getLatestDialog();
        // edits collects fields depth-first, so the first is the robot's name and the second its
        // welcome text.
        List<EditText> edits = edits(robot.getWindow().getDecorView());
        edits.get(0).setText("小助手");
        edits.get(1).setText("欢迎");
        // Appends the user-name placeholder to the welcome text: "欢迎" becomes "欢迎@用户名称".
        robot.findViewById(R.id.tv_add_nick).performClick();
        // The checkbox turns the robot on, stored as hasWelcomeRobot 1.
        robot.findViewById(R.id.checkbox).performClick();
        robot.findViewById(R.id.tv_save).performClick();
        Rooms.idle();

        assertEquals(1, TestApp.server().state.rooms.get(uid).hasWelcomeRobot);
        assertEquals("欢迎@用户名称", TestApp.server().state.rooms.get(uid).welcomeContent);
    }

    @Test
    public void shareTheRoomToAPlatformNobodyIsSignedInto() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.iv_share).performClick();
        Rooms.idle();
        // No account of that platform is signed in, so sharing ends in the cancel toast.
        Rooms.tapInDialog("微信");

        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRoomRankingsListWhoGaveInTheRoom() {
        long giver = Rooms.signUp("小红");
        long uid = Rooms.signUp("小明");
        Rooms.openOwnRoom(uid);
        State.GiftRecord gift = new State.GiftRecord();
        gift.uid = giver;
        // Giver is the sender; the owner is both the receiver and the room the gift was given in.
        gift.targetUid = gift.roomUid = uid;
        gift.value = 10;
        // Time is now, so the record falls in the current ranking period.
        gift.time = System.currentTimeMillis();
        TestApp.server().state.giftRecords.add(gift);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.contribute_list).performClick();
        Rooms.idle();
        // Switches the rankings dialog to the in-room tab.
        Rooms.tapInDialog("房内榜");

        // The giver's nick appears among the visible rows.
        assertTrue(Rooms.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小红"));
    }

    /** The rankings' in-room and week-star pages, made again by a rotation, still pass a tap on a row on to their host. */
    @Test
    public void theInRoomRankingsPassATapOnAfterARotation() {
        long giver = Rooms.signUp("小红");
        long uid = Rooms.signUp("小明");
        Rooms.openOwnRoom(uid);
        // 小红 gives 小明 a lollipop (the week star's gift) in his room
        State.GiftRecord gift = new State.GiftRecord();
        gift.uid = giver;
        gift.targetUid = gift.roomUid = uid;
        gift.giftId = 2;
        gift.giftNum = 1;
        gift.value = 10;
        gift.time = System.currentTimeMillis();
        TestApp.server().state.giftRecords.add(gift);
        // Entering makes the owner's room current, which the ranking fragments load from.
        Rooms.enter(uid);
        // A bare FragmentActivity hosts both fragments, so nothing of the room screen takes part.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds both at once, tagged so they can be found again after the activity is
        // recreated.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RoomRankRoomInsideFragment(), "inside")
                .add(android.R.id.content, new RoomRankWeekStarFragment(), "week").commitNow();
        Rooms.idle();
        // A copy of the current configuration, changed to landscape.
        Configuration turned = new Configuration(host.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity and its fragments, then visible() shows it
        // again.
        host.configurationChange(turned).visible();
        Rooms.idle();
        // The rotation made new fragment instances, so both are looked up by tag again.
        RoomRankRoomInsideFragment inside = (RoomRankRoomInsideFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag("inside");
        RoomRankWeekStarFragment week = (RoomRankWeekStarFragment) host.get().getSupportFragmentManager()
                .findFragmentByTag("week");
        List<String> told = new java.util.ArrayList<>();
        // Listeners go on the recreated fragments, so a tap reaches them only if the new instances
        // pass it on.
        inside.setListener(() -> told.add("in room"));
        week.setMineClickListener(() -> told.add("week star"));

        // Taps the giver's row on the in-room page.
        Rooms.tap(inside.getView(), "小红");
        // The week-star page shows its rows in a child fragment, whose first fragment holds the
        // owner's row.
        Rooms.tap(week.getChildFragmentManager().getFragments().get(0).getView(), "小明");

        // Each page told its listener once, in-room first.
        assertEquals(java.util.Arrays.asList("in room", "week star"), told);
    }

    /** The text fields under view, in layout order. */
    private static List<EditText> edits(android.view.View view) {
        // Collects depth-first in child order, so the list follows the layout order.
        List<EditText> found = new java.util.ArrayList<>();
        // A text field is added and, not being a ViewGroup, ends that branch.
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(edits(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static RecyclerView find(android.view.View view) {
        // The view itself is returned when it is already a list.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only ViewGroup children are searched, so plain leaf views are skipped.
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        // Null when no RecyclerView lies under the view.
        return null;
    }
}
