/*
 * Drives a voice room's dating rounds through the real room screen against the test server. Each
 * test signs up users, opens the owner's room and sets the room's dating fields directly in the
 * server's State before entering. It then taps controls by their label and checks either that
 * state or the screen's views. Other users act through Rooms.as or ImServer.as, so their calls
 * come from their own accounts, and Rooms.close runs after every test.
 */
package com.dratavan.cutesound.avroom;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.im.custom.bean.BlindDateAttachment;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BlindDateTest {

    /**
     * Runs after every test, failed or not, so a room left open never carries into the next test.
     */
    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theHostSeesWhoSignedUpInADatingRoom() {
        long guest = Rooms.signUp("小红");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        // Rooms in the server state are keyed by the owner's uid; the fields below are set before
        // Rooms.enter, so the screen opens on a room already in dating mode.
        State.Room dating = TestApp.server().state.rooms.get(owner);
        dating.enableDating = 1;
        dating.datingState = 1;
        dating.signups.add(guest);
        AVRoomActivity room = Rooms.enter(owner);

        // The sign-up list opens as a dialog, so the check looks in the latest dialog's views for
        // the guest's nick.
        Rooms.tap(room.getWindow().getDecorView(), "报名列表");

        assertTrue(Rooms.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小红"));
    }

    @Test
    public void theHostMovesARoundFromSignUpToChoosingToTheLoversToItsEnd() {
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        State.Room dating = TestApp.server().state.rooms.get(owner);
        dating.enableDating = 1;
        dating.datingState = 1;
        View screen = Rooms.enter(owner).getWindow().getDecorView();

        // Each tap moves the server's datingState: 1 to 3 here, 3 to 4 on the next, and back to 1
        // when the round ends, where this first button shows again.
        Rooms.tap(screen, "开始心动选人");
        assertEquals(3, dating.datingState);
        Rooms.tap(screen, "公布心动结果");
        assertEquals(4, dating.datingState);
        Rooms.tap(screen, "结束本轮");

        assertEquals(1, dating.datingState);
        assertTrue(Rooms.shows(screen, "开始心动选人"));
    }

    @Test
    public void aGuestOnASeatChoosesALover() {
        long girl = Rooms.signUp("小红");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        State.Room dating = TestApp.server().state.rooms.get(owner);
        dating.enableDating = 1;
        dating.datingState = 3;
        long boy = Rooms.signUp("小明");
        TestApp.server().state.user(boy).gender = 1;
        AVRoomActivity room = Rooms.enter(owner);
        Rooms.enterAs(girl, owner);
        // Run as the girl, so the seat update on key "1" carries her uid, nick and gender from her
        // own account.
        Rooms.as(girl, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(String.valueOf(dating.roomId), "1",
                "{\"uid\":\"" + girl + "\",\"nick\":\"小红\",\"gender\":2}", true));
        // the boy takes seat 2 (child 0 is the owner's row)
        ((RecyclerView) room.findViewById(R.id.recycler_view)).getChildAt(3).findViewById(R.id.up_image).performClick();
        // Lets the seat request and its updates settle before the choosing button is looked for.
        Rooms.idle();

        Rooms.tap(room.getWindow().getDecorView(), "心动选人");
        Rooms.tapInDialog("小红");
        Rooms.tapInDialog("确定");

        // lovers maps a chooser's uid to an array of chosen uids; the boy's first choice must be
        // the girl picked in the dialog.
        assertEquals(girl, dating.lovers.get(boy)[0]);
    }

    @Test
    public void twoLoverListsArrivingTogetherShowTheirPairsOneAfterTheOther() {
        long girl = Rooms.signUp("小红");
        long boy = Rooms.signUp("小明");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        State.Room dating = TestApp.server().state.rooms.get(owner);
        String roomId = String.valueOf(dating.roomId);
        // the two run their seats' countdowns (a pair shows only on seats whose mic info has a uid)
        dating.mics.get(1).uid = girl;
        dating.mics.get(2).uid = boy;
        AVRoomActivity room = Rooms.enter(owner);
        Rooms.enterAs(girl, owner);
        Rooms.enterAs(boy, owner);
        Rooms.as(girl, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(roomId, "1",
                "{\"uid\":\"" + girl + "\",\"nick\":\"小红\",\"gender\":2}", true));
        Rooms.as(boy, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(roomId, "2",
                "{\"uid\":\"" + boy + "\",\"nick\":\"小明\",\"gender\":1}", true));
        ViewGroup effects = room.findViewById(R.id.mBlindSVGAView);
        // Counted before the messages, so the checks measure only what the lovers lists add.
        int views = effects.getChildCount();
        BlindDateAttachment lovers = new BlindDateAttachment(451);
        lovers.setShowLoverInfoList(Collections.singletonList(new ShowLoverInfo(1, 2)));

        // the lovers are shown twice in a row, the second list before the first pair has played
        ImServer.as(String.valueOf(boy), () -> {
            NIMChatRoomSDK.getChatRoomService().sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, lovers), false);
            NIMChatRoomSDK.getChatRoomService().sendMessage(ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, lovers), false);
        });
        // idle runs only work that is due now, so at this point just the first list's pair is
        // playing.
        shadowOf(Looper.getMainLooper()).idle();
        // one pair's two hearts fly (2.5 s), then the next pair's
        assertEquals(views + 2, effects.getChildCount());
        // Three seconds is past the first pair's 2.5 s; a count still only two over shows the
        // second pair replaced the first rather than stacking on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(views + 2, effects.getChildCount());
    }
}
