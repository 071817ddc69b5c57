/*
 * Signs in, then creates and enters chat room 9001 through the NIM chat-room service. It gives
 * AvRoomDataManager a room info and empty seats −1 to 7. Queue updates carrying the member's card
 * put the member on seat 1, then seat 2, which clears seat 1. Finally downMicroPhoneBySdk on seat
 * 2 leaves the member off the mic.
 */
package com.dratavan.xchat_android_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MicSeatTest {

    @Before
    public void setUp() throws Exception {
        CoreTestApp.start();
    }

    @After
    public void tearDown() {
        // Clears the singleton's room and seat state before the core is stopped, so the next test
        // starts with no room.
        AvRoomDataManager.get().release();
        CoreTestApp.stop();
    }

    @Test
    public void queueEventsMoveTheMemberBetweenSeats() {
        long uid = CoreTestApp.signUpAndLogin("13800000031", "secret31");
        String account = String.valueOf(uid);
        // Obtained once so the manager exists before any room event is sent.
        IMNetEaseManager.get();
        ChatRoomService rooms = NIMChatRoomSDK.getChatRoomService();
        rooms.createRoom("9001", "1", new HashMap<>());
        rooms.enterChatRoomEx(new EnterChatRoomData("9001"), 0);
        AvRoomDataManager seats = AvRoomDataManager.get();
        // The fields are set directly, without a room-entry flow; room id 9001 matches the chat
        // room created above.
        seats.mCurrentRoomInfo = new RoomInfo();
        seats.mCurrentRoomInfo.setRoomId(9001);
        seats.mCurrentRoomInfo.setUid(1);
        // Nine seats, positions −1 through 7, each with an empty RoomMicInfo and no member.
        for (int position = -1; position < 8; position++) {
            seats.mMicQueueMemberMap.put(position, new RoomQueueInfo(new RoomMicInfo(), null));
        }
        // The member card the queue entry carries: the uid as text and gender 2, read back after
        // the first update.
        String card = "{\"uid\":\"" + account + "\",\"nick\":\"c\",\"gender\":2}";

        // The key "1" is the seat position as text.
        rooms.updateQueueEx("9001", "1", card, true);
        assertEquals(1, seats.getMicPosition(uid));
        assertEquals(2, seats.getRoomQueueMemberInfoByMicPosition(1).gender);

        rooms.updateQueueEx("9001", "2", card, true);
        // Moving to seat 2 leaves seat 1 with no member.
        assertNull(seats.getRoomQueueMemberInfoByMicPosition(1).mChatRoomMember);
        assertEquals(account, seats.getRoomQueueMemberInfoByMicPosition(2).mChatRoomMember.getAccount());

        // The null second argument is passed through as given.
        IMNetEaseManager.get().downMicroPhoneBySdk(2, null);
        assertFalse(seats.isOnMic(account));
    }
}
