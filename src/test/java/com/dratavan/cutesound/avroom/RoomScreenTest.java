package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomMsgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RoomScreenTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void chatOnThePublicScreen() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);
        RecyclerView messages = find(room.findViewById(R.id.message_view));
        int before = messages.getAdapter().getItemCount();

        room.findViewById(R.id.icon_room_send_msg).performClick();
        ((EditText) room.findViewById(R.id.input_edit)).setText("大家好");
        room.findViewById(R.id.input_send).performClick();
        Rooms.idle();

        assertEquals(before + 1, messages.getAdapter().getItemCount());
    }

    @Test
    public void seeWhoIsOnlineFromTheRoomTitle() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.ll_id).performClick();
        Rooms.idle();

        RecyclerView members = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(1, members.getAdapter().getItemCount());
    }

    @Test
    public void openPrivateMessagesFromTheRoom() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.iv_room_message).performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        RoomMsgActivity messages = Robolectric.buildActivity(RoomMsgActivity.class, next).setup().get();
        Rooms.idle();

        assertEquals(4, ((ViewPager) messages.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void ownerTurnsGiftValueOnFromTheMoreMenu() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        room.findViewById(R.id.icon_more).performClick();
        Rooms.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gift_value).performClick();
        Rooms.idle();

        assertTrue(TestApp.server().state.rooms.get(uid).showGiftValue);
    }

    private static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                RecyclerView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
