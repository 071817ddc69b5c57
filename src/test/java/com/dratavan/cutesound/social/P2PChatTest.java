package com.dratavan.cutesound.social;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message tab's recent chats and the P2P chat screen, with two accounts in one process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class P2PChatTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void giftSentFromTheProfilesChatShowsThroughTheAppsGiftViewHolder() {
        State.User friend = Social.login("小红");
        State.User me = Social.login("小明");
        Social.server.state.wallet(me.uid).goldNum = 1000;
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, friend.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);
        home.findViewById(R.id.send_msg_layout).performClick();
        NimP2PMessageActivity chat = Social.next(home, NimP2PMessageActivity.class);

        Social.click(Social.byText(chat, chat.getString(R.string.gift_action)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        Social.idle();

        assertEquals(1, Social.server.state.giftRecords.size());
        String shown = ((TextView) Social.byText(chat, "送出 ")).getText().toString();
        assertTrue(shown, shown.endsWith(" x1"));
    }

    @Test
    public void textReceivedShowsInTheRecentListAndOpensTheChat() {
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));
        State.User friend = Social.login("小红");
        NimP2PMessageActivity.start(main, String.valueOf(me.uid));
        NimP2PMessageActivity friendsChat = Social.next(main, NimP2PMessageActivity.class);
        Social.first(friendsChat.getWindow().getDecorView(), EditText.class).setText("你好");
        Social.click(Social.byText(friendsChat, "发送"));
        Social.relogin(me);
        Social.resume(main);
        Social.click(Social.byText(main, "你好"));
        NimP2PMessageActivity chat = Social.next(main, NimP2PMessageActivity.class);
        assertEquals(String.valueOf(friend.uid), chat.getIntent().getStringExtra("account"));
        Social.byText(chat, "你好");
    }
}
