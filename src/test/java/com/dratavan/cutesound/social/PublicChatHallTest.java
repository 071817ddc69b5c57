/*
 * Tests the public chat hall: sending lines, the "related to me" page, mutes set by a manager and
 * the @-friend picker. setUp runs the splash first, and tearDown advances the main looper 12 s
 * before Social.stop. hall opens the hall from a new MainActivity, say types and sends a line, and
 * lines opens "related to me" from the hall's menu, picks a tab and collects the views whose text
 * contains a string. Lines from other accounts and manager rights go through ImServer.as, which
 * runs a block as a given account.
 */
package com.dratavan.cutesound.social;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.other.activity.SplashActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallRelatedToMeActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.public_chat_hall.model.PublicChatHallModel;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public chat hall: its lines, "related to me", mutes and the @-friend picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PublicChatHallTest {

    @Before
    public void setUp() {
        // The app starts from its splash, which readies the hall's model (it enters the hall on login) and loads the hall's id.
        Social.splash();
    }

    @After
    public void tearDown() {
        // The hall's speaking countdown (12 s) ends, as the next test's hall expects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        Social.stop();
    }

    private static PublicChatHallHomeActivity hall() {
        // Each call starts a new MainActivity as the launcher of the hall.
        MainActivity main = Social.start(MainActivity.class, new Intent());
        PublicChatHallHomeActivity.start(main);
        return Social.next(main, PublicChatHallHomeActivity.class);
    }

    private static void say(PublicChatHallHomeActivity hall, String text) {
        // The first EditText in the window is taken as the hall's input.
        Social.first(hall.getWindow().getDecorView(), EditText.class).setText(text);
        Social.click(Social.byText(hall, "发送"));
    }

    /** The lines of the "related to me" page's tab, reached from the hall's menu. */
    private static ArrayList<View> lines(PublicChatHallHomeActivity hall, String tab, String text) {
        return lines(related(hall), tab, text);
    }

    private static PublicChatHallRelatedToMeActivity related(PublicChatHallHomeActivity hall) {
        // The more button opens a popup window, and its "与我相关" item opens the page.
        hall.findViewById(R.id.ib_more).performClick();
        Social.click(Social.byText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "与我相关"));
        return Social.next(hall, PublicChatHallRelatedToMeActivity.class);
    }

    private static ArrayList<View> lines(PublicChatHallRelatedToMeActivity related, String tab, String text) {
        Social.click(Social.byText(related, tab));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so one
        // match means one visible line.
        related.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void lineSentInTheHallIsListedAmongMine() {
        Social.login("小明");
        PublicChatHallHomeActivity hall = hall();

        say(hall, "大家好");

        // A single match: the line sent appears once under 我发出的.
        assertEquals(1, lines(hall, "我发出的", "大家好").size());
    }

    @Test
    public void lineAmongMineIsListedOnceOnComingBackToThePage() {
        Social.login("小明");
        PublicChatHallHomeActivity hall = hall();
        say(hall, "大家好");
        PublicChatHallRelatedToMeActivity related = related(hall);
        assertEquals(1, lines(related, "我发出的", "大家好").size());

        // Resuming simulates coming back; the count must stay 1, not grow to 2.
        Social.resume(related);

        assertEquals(1, lines(related, "我发出的", "大家好").size());
    }

    @Test
    public void latestLineIsShownAfterMoreThanAThousandLinesInTheHall() {
        State.User other = Social.login("小红");
        Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        // The hall id loaded during setUp's splash.
        String hallId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        // 小红 says 1001 lines from her phone while 小明 is on the home screen, and the hall keeps the latest 1000
        ImServer.as(String.valueOf(other.uid), () -> {
            ChatRoomService rooms = NIMChatRoomSDK.getChatRoomService();
            rooms.enterChatRoomEx(new EnterChatRoomData(hallId), 1);
            for (int i = 1; i <= 1001; i++) {
                // Lines run from 第1句 to 第1001句, one past the 1000 the hall keeps.
                rooms.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(hallId, "第" + i + "句"), false);
            }
        });
        Social.idle();
        PublicChatHallHomeActivity.start(main);

        // The newest line, 第1001句, must be shown on opening the hall.
        Social.byText(Social.next(main, PublicChatHallHomeActivity.class), "第1001句");
    }

    @Test
    public void olderPageOfTheHallIsKeptBehindTheLatestLines() throws InterruptedException {
        State.User other = Social.login("小红");
        String hallId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        ChatRoomService rooms = NIMChatRoomSDK.getChatRoomService();
        ImServer.as(String.valueOf(other.uid), () -> rooms.enterChatRoomEx(new EnterChatRoomData(hallId), 1));
        // 小红 says 11 lines a moment apart; 小明's login loads the latest 10 into the hall's cache
        for (int i = 1; i <= 11; i++) {
            String line = "第" + i + "句";
            ImServer.as(String.valueOf(other.uid), () -> rooms.sendMessage(ChatRoomMessageBuilder.createChatRoomTextMessage(hallId, line), false));
            // A 2 ms pause between sends keeps each line's send time distinct, so their order is
            // fixed.
            Thread.sleep(2);
        }
        Social.login("小明");
        // Newest first, as the asserts show: index 0 is 第11句, and the last of the 10 is 第2句.
        List<ChatRoomMessage> cached = PublicChatHallDataManager.get().getMessages();

        // the page before the oldest cached line
        PublicChatHallDataManager.get().fetchHistory(new Container(null, hallId, SessionTypeEnum.ChatRoom, null), cached.get(cached.size() - 1),
                new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                    }
                });
        Social.idle();

        assertEquals("第11句", cached.get(0).getContent());
        assertEquals("第1句", cached.get(10).getContent());
    }

    @Test
    public void mutedMemberSpeaksAgainWhenTheMuteEnds() throws InterruptedException {
        State.User member = Social.login("小红");
        State.User admin = Social.login("小明");
        String hallId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        // The hall's own account marks 小明 as a manager of the hall.
        ImServer.as(PublicChatHallDataManager.get().getPublicChatHallUid(), () -> NIMChatRoomSDK.getChatRoomService()
                .markChatRoomManager(true, new MemberOption(hallId, String.valueOf(admin.uid))));
        long hallUid = Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid());
        // ten seconds, the length in seconds as the mute dialog sends it
        PublicChatHallModel.get().addMute(hallUid, admin.uid, member.uid, 10, "").blockingGet();
        // The mute's end is taken right after it is set, ten seconds ahead.
        long end = System.currentTimeMillis() + 10_000;
        Social.relogin(member);
        PublicChatHallHomeActivity hall = hall();

        say(hall, "让我说话");

        // The refused send shows "13004" as its toast, and the line never reaches 我发出的.
        assertEquals("13004", ShadowToast.getTextOfLatestToast());
        assertTrue(lines(hall, "我发出的", "让我说话").isEmpty());

        // the mute's end, in the servers' time, and the hall's speaking countdown (12 s)
        Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
        // Math.max keeps the sleep at zero if ten seconds already passed; idling the looper 12 s
        // then runs out the countdown without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        say(hall, "我又能说话了");
        assertEquals(1, lines(hall, "我发出的", "我又能说话了").size());
    }

    @Test
    public void managerMutesAMemberFromTheCardOfTheirLine() {
        State.User member = Social.login("小红");
        // 小红 speaks before 小明 logs in, so her line is in the hall when he opens it.
        say(hall(), "刷屏了");
        State.User admin = Social.login("小明");
        String hallId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        ImServer.as(PublicChatHallDataManager.get().getPublicChatHallUid(), () -> NIMChatRoomSDK.getChatRoomService()
                .markChatRoomManager(true, new MemberOption(hallId, String.valueOf(admin.uid))));
        PublicChatHallHomeActivity hall = hall();

        // the line's avatar, first in its row, opens the member's card
        View row = (View) Social.byText(hall, "刷屏了").getParent().getParent().getParent();
        Social.click(((ViewGroup) row).getChildAt(0));
        // The member card's 禁言 item opens the mute dialog.
        Social.click(Social.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁言"));
        Dialog mute = ShadowDialog.getLatestDialog();
        // The mute dialog is expected to fill the window's width.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, mute.getWindow().getAttributes().width);
        ((EditText) mute.findViewById(R.id.edit_duration)).setText("2");
        ((EditText) mute.findViewById(R.id.edit_reason)).setText("刷屏");
        // Submits a mute of "2" with the reason "刷屏".
        mute.findViewById(R.id.tv_submit).performClick();
        Social.idle();

        assertEquals("禁言成功", ShadowToast.getTextOfLatestToast());
        // The server's hall mutes are keyed by the muted member's uid.
        assertTrue(Social.server.state.hallMutes.containsKey(member.uid));
    }

    @Test
    public void friendPickedInTheAtPickerFindsTheLineUnderAtMine() {
        State.User friend = Social.login("小红");
        State.User me = Social.login("小明");
        PraiseModel.get().praise(friend.uid, true).blockingGet();
        Social.relogin(friend);
        // Each follows the other, so they are friends when the picker lists them.
        PraiseModel.get().praise(me.uid, true).blockingGet();
        Social.relogin(me);
        PublicChatHallHomeActivity hall = hall();
        PublicChatHallAitFriendsActivity.start(hall);
        PublicChatHallAitFriendsActivity picker = Social.next(hall, PublicChatHallAitFriendsActivity.class);

        // The pager's first page holds the friend list; clicking 小红 selects her.
        Social.click(Social.byText(((ViewGroup) picker.findViewById(R.id.vp_ait_friend)).getChildAt(0), "小红"));
        // The title shows the selected count, 1.
        Social.byText(picker, "选择要@的人（1）");
        picker.findViewById(R.id.btn_confirm).performClick();
        Social.idle();

        EditText input = Social.first(hall.getWindow().getDecorView(), EditText.class);
        // The picked friend lands in the input as "@小红 " with a trailing space, ready for the text
        // appended next.
        assertEquals("@小红 ", input.getText().toString());
        input.append("快来玩");
        Social.click(Social.byText(hall, "发送"));

        Social.relogin(friend);
        // Logged in as 小红, a new hall's "related to me" page lists the line once under @我的.
        assertEquals(1, lines(hall(), "@我的", "快来玩").size());
    }
}
