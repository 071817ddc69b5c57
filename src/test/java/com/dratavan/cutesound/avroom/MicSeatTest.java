/*
 * A single test checks that a visitor taking a seat reaches the owner's screen. The visitor's
 * client joins the room's IM chat room and writes its seat into the chat room queue through
 * ImServer.as, and the owner's seat list then shows the visitor's nick in that seat's row.
 */
package com.dratavan.cutesound.avroom;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.netease.nimlib.sdk.NIMChatRoomSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MicSeatTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theOwnerSeesAVisitorTakeASeat() {
        long visitor = Rooms.signUp();
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        AVRoomActivity room = Rooms.enter(owner);
        // The IM chat room id is the server room's roomId, not the owner's uid.
        String roomId = String.valueOf(TestApp.server().state.rooms.get(owner).roomId);

        Rooms.enterAs(visitor, owner);
        // Queue key "2" is the seat; the value is the seat's member as JSON with uid, nick and
        // gender, and Rooms.as idles so the owner's client gets the queue notice.
        Rooms.as(visitor, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(roomId, "2",
                "{\"uid\":\"" + visitor + "\",\"nick\":\"访客\",\"gender\":1}", true));

        // The owner's screen is read only after Rooms.as has idled.
        RecyclerView seats = room.findViewById(R.id.recycler_view);
        // child 0 is the owner's row (seat -1), so seat 2 is child 3
        assertEquals("访客", ((TextView) seats.getChildAt(3).findViewById(R.id.nick)).getText().toString());
    }
}
