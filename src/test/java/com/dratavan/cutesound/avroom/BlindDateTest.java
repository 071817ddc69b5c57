package com.dratavan.cutesound.avroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.NIMChatRoomSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BlindDateTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theHostSeesWhoSignedUpInADatingRoom() {
        long guest = Rooms.signUp("小红");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        State.Room dating = TestApp.server().state.rooms.get(owner);
        dating.enableDating = 1;
        dating.datingState = 1;
        dating.signups.add(guest);
        AVRoomActivity room = Rooms.enter(owner);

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
        Rooms.as(girl, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(String.valueOf(dating.roomId), "1",
                "{\"uid\":\"" + girl + "\",\"nick\":\"小红\",\"gender\":2}", true));
        // the boy takes seat 2 (child 0 is the owner's row)
        ((RecyclerView) room.findViewById(R.id.recycler_view)).getChildAt(3).findViewById(R.id.up_image).performClick();
        Rooms.idle();

        Rooms.tap(room.getWindow().getDecorView(), "心动选人");
        Rooms.tapInDialog("小红");
        Rooms.tapInDialog("确定");

        assertEquals(girl, dating.lovers.get(boy)[0]);
    }
}
