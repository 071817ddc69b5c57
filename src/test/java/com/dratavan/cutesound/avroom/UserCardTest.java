/*
 * Exercises the user card the room owner opens on other members, and checks the results in two
 * places: the server state reached through TestApp.server(), and the chat room's message history.
 * The visitor and owner fields are set by openVisitorsCard, or directly in the manager test.
 * visitorsLastRoomMessage reads both fields, so it must run after they are set. Cards are opened
 * by text: openCard taps the online-list entry and then the member's nick in the dialog.
 */
package com.dratavan.cutesound.avroom;

import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user card the owner opens on a visitor (another IM account) from the room's online list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class UserCardTest {
    /**
     * Holds 0 until openVisitorsCard signs the visitor up.
     */
    private long visitor;
    private long owner;

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theOwnerInvitesTheVisitorOntoAChosenSeat() {
        openVisitorsCard();

        Rooms.tapInDialog("抱TA上麦");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView seats = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Clicking child 3 of the seat picker is expected to produce micPosition 2 in the invite
        // checked below.
        seats.getChildAt(3).findViewById(R.id.iv_mic).performClick();
        Rooms.idle();

        RoomQueueMsgAttachment invite = (RoomQueueMsgAttachment) visitorsLastRoomMessage().getAttachment();
        assertEquals(String.valueOf(visitor), invite.uid);
        assertEquals(2, invite.micPosition);
    }

    @Test
    public void theOwnerFollowsTheVisitor() {
        openVisitorsCard();

        ShadowDialog.getLatestDialog().findViewById(R.id.attention_btn).performClick();
        Rooms.idle();

        // Only checks that the fan count went above zero, not its exact value.
        assertTrue(TestApp.server().state.user(visitor).fansNum > 0);
    }

    /** When one of two managers leaves the room, the other stays a manager on the owner's card. */
    @Test
    public void theOtherManagerStaysAManagerWhenOneLeaves() {
        long first = Rooms.signUp("小红");
        long second = Rooms.signUp("小兰");
        owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        AVRoomActivity room = Rooms.enter(owner);
        Rooms.enterAs(first, owner);
        Rooms.enterAs(second, owner);
        openCard(room, "小红");
        Rooms.tapInDialog("设为管理员");
        openCard(room, "小兰");
        Rooms.tapInDialog("设为管理员");

        String roomId = String.valueOf(TestApp.server().state.rooms.get(owner).roomId);
        // The exit runs under the first manager's identity through Rooms.as. The room id is the
        // owner's room from server state, turned into a string for the chat room service.
        Rooms.as(first, () -> NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId));
        openCard(room, "小兰");

        // A card that still offers "取消管理员" means 小兰 kept the manager role after the other manager
        // left.
        assertTrue(Rooms.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消管理员"));
    }

    /** The owner opens the card of the member with this nick from the room's online list. */
    private static void openCard(AVRoomActivity room, String nick) {
        room.findViewById(R.id.ll_id).performClick();
        Rooms.idle();
        Rooms.tapInDialog(nick);
    }

    private void openVisitorsCard() {
        visitor = Rooms.signUp("小红");
        owner = Rooms.signUp("房主");
        Rooms.openVisitorsCard(visitor, owner);
    }

    private ChatRoomMessage visitorsLastRoomMessage() {
        String roomId = String.valueOf(TestApp.server().state.rooms.get(owner).roomId);
        List<ChatRoomMessage> found = new ArrayList<>();
        // Asks the room history, as the visitor, for one custom-type message starting from time 0,
        // and collects what the callback returns into found.
        Rooms.as(visitor, () -> NIMChatRoomSDK.getChatRoomService().pullMessageHistoryExType(roomId, 0, 1, null,
                new MsgTypeEnum[]{MsgTypeEnum.custom}).setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> messages, Throwable e) {
                found.addAll(messages);
            }
        }));
        // This relies on the callback having run before Rooms.as returned; if no message came
        // back, get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }
}
