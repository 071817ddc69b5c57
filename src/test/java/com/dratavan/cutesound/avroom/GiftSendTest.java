package com.dratavan.cutesound.avroom;

import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.NIMChatRoomSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GiftSendTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    /** A gift worth the all-server notice is paid once, though the server tells every account of it. */
    @Test
    public void aBigGiftToAVisitorOnASeatIsChargedOnce() {
        long visitor = Rooms.signUp();
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        State.Wallet wallet = TestApp.server().state.wallet(owner);
        wallet.goldNum = 3000;
        AVRoomActivity room = enterWithVisitorOnASeat(owner, visitor);

        room.findViewById(R.id.icon_room_send_gift).performClick();
        Rooms.idle();
        Rooms.tapInDialog("跑车");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        Rooms.idle();

        assertEquals(2000, wallet.goldNum, 0);
    }

    /** A gift worth the whole balance leaves no gold, and the gift dialog shows it at once. */
    @Test
    public void aGiftWorthTheWholeBalanceLeavesNoGold() {
        long visitor = Rooms.signUp();
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        TestApp.server().state.wallet(owner).goldNum = 100;
        // the owner looks at the wallet first, which loads the balance
        Robolectric.buildActivity(MyWalletActivity.class).setup();
        Rooms.idle();
        AVRoomActivity room = enterWithVisitorOnASeat(owner, visitor);

        room.findViewById(R.id.icon_room_send_gift).performClick();
        Rooms.idle();
        Rooms.tapInDialog("棒棒糖");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        Rooms.idle();

        assertEquals("0.0金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_gold)).getText().toString());
    }

    /** The owner enters the own room, and the visitor enters it and takes seat 2. */
    private static AVRoomActivity enterWithVisitorOnASeat(long owner, long visitor) {
        AVRoomActivity room = Rooms.enter(owner);
        String roomId = String.valueOf(TestApp.server().state.rooms.get(owner).roomId);
        Rooms.enterAs(visitor, owner);
        Rooms.as(visitor, () -> NIMChatRoomSDK.getChatRoomService().updateQueueEx(roomId, "2",
                "{\"uid\":\"" + visitor + "\",\"nick\":\"访客\",\"gender\":1}", true));
        return room;
    }
}
