/*
 * Exercises one-to-one chat and the message tab with two accounts in one process, switching the
 * acting user with Social.login and Social.relogin. Gift tests reach the chat through
 * chatFromProfile, fund the sender's wallet in the fake server's state, and check the server's
 * gift records or balance. Message tests send as the other account, either through its own chat
 * screen or through ImServer.as, then follow the recent-chat entry into the chat. A picture
 * reaches the chat as the result of the pick intent it starts.
 */
package com.dratavan.cutesound.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.widget.MainRedPointTab;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab's recent chats, unread badge and the P2P chat screen (texts, gifts, pictures), with two accounts in one process. */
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
        // Gold is set directly in server state so the gift can be paid for.
        Social.server.state.wallet(me.uid).goldNum = 1000;
        NimP2PMessageActivity chat = chatFromProfile(friend);

        Social.click(Social.byText(chat, chat.getString(R.string.gift_action)));
        // Sends with the gift dialog's default selection.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        Social.idle();

        // Exactly one gift record carries the sender's uid.
        assertEquals(1, Social.server.state.giftRecords.stream().filter(r -> r.uid == me.uid).count());
        // The gift line in the chat starts with "送出 " and, for a single gift, ends with " x1".
        String shown = ((TextView) Social.byText(chat, "送出 ")).getText().toString();
        assertTrue(shown, shown.endsWith(" x1"));
    }

    /** A count picked and then shown as 1 again after switching the gift tabs sends one gift. */
    @Test
    public void theCountShownAfterSwitchingGiftTabsIsTheOneSent() {
        // Keeps the wallet object so its balance can be read after the send.
        State.User friend = Social.login("小红");
        State.User me = Social.login("小明");
        State.Wallet wallet = Social.server.state.wallet(me.uid);
        wallet.goldNum = 1000;
        NimP2PMessageActivity chat = chatFromProfile(friend);

        Social.click(Social.byText(chat, chat.getString(R.string.gift_action)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Social.click(dialog.findViewById(R.id.gift_number_layout));
        // Opening the count control shows a popup window, and "10" is picked from its content.
        Social.click(Social.byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "10"));
        Social.click(dialog.findViewById(R.id.tv_noble_gift_tab));
        // Switching to the noble tab and back is the step after which, per the test's javadoc, the
        // count shows 1 again.
        Social.click(dialog.findViewById(R.id.tv_normal_gift_tab));
        dialog.findViewById(R.id.btn_send).performClick();
        Social.idle();

        // 990 of 1000 left is the drop of 10 the test takes for a single gift sent; the 0 is the
        // delta for the floating-point comparison.
        assertEquals(990, wallet.goldNum, 0);
    }

    @Test
    public void textReceivedShowsInTheRecentListAndOpensTheChat() {
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        // Main is opened on the message tab while 小明 is logged in, before any message exists.
        Social.click(main.findViewById(R.id.main_msg_tab));
        State.User friend = Social.login("小红");
        // As 小红, opens a chat addressed to 小明's uid and sends "你好" through its own input and send
        // button.
        NimP2PMessageActivity.start(main, String.valueOf(me.uid));
        NimP2PMessageActivity friendsChat = Social.next(main, NimP2PMessageActivity.class);
        Social.first(friendsChat.getWindow().getDecorView(), EditText.class).setText("你好");
        Social.click(Social.byText(friendsChat, "发送"));
        Social.relogin(me);
        // Switches back to 小明 and resumes main, as on returning to it, before the recent entry is
        // looked for.
        Social.resume(main);
        Social.click(Social.byText(main, "你好"));
        NimP2PMessageActivity chat = Social.next(main, NimP2PMessageActivity.class);
        // The chat opened from the recent entry is with the sender: its "account" extra is 小红's
        // uid.
        assertEquals(String.valueOf(friend.uid), chat.getIntent().getStringExtra("account"));
        Social.byText(chat, "你好");
    }

    @Test
    public void lineFromAnotherAccountAndAPictureSentBackShowForBoth() throws Exception {
        State.User friend = Social.login("小红");
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Social.click(main.findViewById(R.id.main_msg_tab));
        // Sends as 小红's account while 小明 stays the login, addressed to 小明's uid as a P2P text.
        ImServer.as(String.valueOf(friend.uid), () -> NIMClient.getService(MsgService.class).sendMessage(
                new IMMessage(String.valueOf(me.uid), SessionTypeEnum.P2P, MsgTypeEnum.text, "在吗", null), false));
        Social.idle();
        // The one unread message shows as 1 on the tab's badge.
        assertEquals(1, ((MainRedPointTab) main.findViewById(R.id.main_msg_tab)).getNumber());
        Social.click(Social.byText(main, "在吗"));
        NimP2PMessageActivity chat = Social.next(main, NimP2PMessageActivity.class);
        Social.byText(chat, "在吗");

        ((ViewGroup) Social.byText(chat, chat.getString(R.string.gift_action)).getParent()).getChildAt(0).performClick();
        // Clicking the first sibling of the gift button, just above, starts an activity for
        // result; a 2×2 PNG is written to the cache dir to serve as the picked file.
        File picture = new File(chat.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with the file's Uri as data, the way a picker would answer the
        // captured intent.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Social.idle();

        // Two items: the text received and the picture sent.
        assertEquals(2, Social.first(chat.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        Social.relogin(friend);
        MainActivity friendsMain = Social.start(MainActivity.class, new Intent());
        Social.click(friendsMain.findViewById(R.id.main_msg_tab));
        // On 小红's message tab the recent entry shows "[图片]" for the picture.
        Social.byText(friendsMain, "[图片]");
    }

    /** From the main screen, opens the friend's profile and from it the chat with the friend. */
    private static NimP2PMessageActivity chatFromProfile(State.User friend) {
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, friend.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);
        // The homepage's send-message layout opens the chat with the homepage's owner.
        home.findViewById(R.id.send_msg_layout).performClick();
        return Social.next(home, NimP2PMessageActivity.class);
    }
}
