package com.dratavan.cutesound.avroom;

import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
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

        assertTrue(TestApp.server().state.user(visitor).fansNum > 0);
    }

    private void openVisitorsCard() {
        visitor = Rooms.signUp("小红");
        owner = Rooms.signUp("房主");
        Rooms.openVisitorsCard(visitor, owner);
    }

    private ChatRoomMessage visitorsLastRoomMessage() {
        String roomId = String.valueOf(TestApp.server().state.rooms.get(owner).roomId);
        List<ChatRoomMessage> found = new ArrayList<>();
        Rooms.as(visitor, () -> NIMChatRoomSDK.getChatRoomService().pullMessageHistoryExType(roomId, 0, 1, null,
                new MsgTypeEnum[]{MsgTypeEnum.custom}).setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> messages, Throwable e) {
                found.addAll(messages);
            }
        }));
        return found.get(0);
    }
}
