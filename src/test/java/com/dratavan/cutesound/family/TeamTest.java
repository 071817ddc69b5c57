/*
 * Robolectric tests for family groups: creating one, chatting, leaving, member list and history,
 * renaming, promoting a manager, bill search, and sending and claiming lucky money. Each test
 * seeds users, families, teams and packets straight into FamilyTests.server.state. It then calls
 * syncFamily so the app's family model matches, drives the screens by clicks, and checks the
 * server state they changed. next() carries navigation from screen to screen, and confirm()
 * accepts dialogs. Both drain the main looper so follow-up work is done before any assertion.
 */
package com.dratavan.cutesound.family;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.luckymoney.view.LuckyMoneyCreationActivity;
import com.dratavan.cutesound.luckymoney.view.LuckyMoneyDetailActivity;
import com.dratavan.cutesound.team.view.AddMemberActivity;
import com.dratavan.cutesound.team.view.CreateTeamMessageActivity;
import com.dratavan.cutesound.team.view.NimTeamManagementActivity;
import com.dratavan.cutesound.team.view.NimTeamMessageActivity;
import com.dratavan.cutesound.team.view.TeamMemberListActivity;
import com.dratavan.cutesound.team.view.TeamWeeklyBillActivity;
import com.dratavan.cutesound.team.view.TeamWeeklyBillSearchActivity;
import com.dratavan.cutesound.team.view.UpdateTeamNameActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.core.app.ApplicationProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class TeamTest {

    @Before
    public void setUp() {
        FamilyTests.start();
    }

    @After
    public void tearDown() {
        FamilyTests.stop();
    }

    /**
     * Runs every pending main-looper task; called after each click whose effect is delivered by
     * posted work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the intent that from last started and checks that it targets type. It then builds the
     * target with that same intent so its extras arrive as the app sent them. If no activity was
     * started, it fails with a NullPointerException.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static NimTeamMessageActivity chat(State.Team t) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NimTeamMessageActivity.class);
        // Opens the group chat directly by passing the team's tid under extra "account", skipping
        // the message tab.
        intent.putExtra("account", t.tid);
        NimTeamMessageActivity chat = Robolectric.buildActivity(NimTeamMessageActivity.class, intent).setup().get();
        idle();
        return chat;
    }

    @Test
    public void leaderCreatesAGroupWithAMember() {
        State.User me = FamilyTests.login("me");
        State.User m = FamilyTests.other("member");
        State.Family f = FamilyTests.family(me, "建群家族", m);
        // Syncs after seeding so the app knows me leads this family before its home page opens.
        FamilyTests.syncFamily();
        Intent home = new Intent(ApplicationProvider.getApplicationContext(), FamilyHomeActivity.class);
        home.putExtra("KEY_EXTRA_1", f.familyId);
        FamilyHomeActivity homeActivity = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup().get();
        idle();
        // Pops the guide's intent so that next() below sees the create-group screen instead.
        shadowOf(homeActivity).getNextStartedActivity(); // the guide a leader sees first
        homeActivity.findViewById(R.id.tv_create_group).performClick();
        CreateTeamMessageActivity create = next(homeActivity, CreateTeamMessageActivity.class);

        create.findViewById(R.id.rl_select_member).performClick();
        // The picker is started for a result; peek leaves the intent queued, and the result is
        // handed back manually below.
        Intent pick = shadowOf(create).peekNextStartedActivityForResult().intent;
        assertEquals(AddMemberActivity.class.getName(), pick.getComponent().getClassName());
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, pick).setup().get();
        idle();
        // Row 0 of the picker is the family's only other member, m; clicking its layout selects
        // it.
        FamilyTests.row(add.findViewById(R.id.rv_member), 0).findViewById(R.id.ll_member_layout).performClick();
        add.findViewById(R.id.btn_confirm).performClick();
        // Delivers the picker's result intent to the create screen as if AddMemberActivity had
        // finished with RESULT_OK.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        ((EditText) create.findViewById(R.id.et_team_name)).setText("新群");
        create.findViewById(R.id.btn_create_team).performClick();
        idle();

        State.Team t = null;
        // Finds the new team by family id. If none was made, t stays null and the next line fails
        // with a NullPointerException.
        for (State.Team each : FamilyTests.server.state.teams.values()) if (each.familyId.equals(f.familyId)) t = each;
        assertEquals("新群", t.name);
        assertTrue(t.members.contains(m.uid));
        assertTrue(create.isFinishing());
    }

    @Test
    public void memberSendsATextInTheGroupChat() {
        State.User me = FamilyTests.login("me");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "聊天家族", me);
        // FamilyTests.team also registers the group with the IM TeamService, where the chat screen
        // looks it up.
        State.Team t = FamilyTests.team(f, leader, "聊天群", me);
        FamilyTests.syncFamily();

        NimTeamMessageActivity chat = chat(t);
        View root = chat.findViewById(android.R.id.content);
        FamilyTests.find(root, EditText.class).setText("大家好");
        // clickText's result is ignored here; a missed click shows up as a wrong message count
        // below.
        FamilyTests.clickText(root, "发送");
        idle();

        RecyclerView messages = FamilyTests.find(root, RecyclerView.class);
        // Exactly one item, the message just sent, because the team has no earlier history.
        assertEquals(1, messages.getAdapter().getItemCount());
        // The invalid-team banner must stay hidden while me is still a member.
        assertFalse(chat.findViewById(R.id.invalid_team_text).isShown());
    }

    @Test
    public void memberQuitsTheGroupFromItsSettings() {
        State.User me = FamilyTests.login("me");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "退群家族", me);
        State.Team t = FamilyTests.team(f, leader, "退群群", me);
        FamilyTests.syncFamily();

        NimTeamManagementActivity settings = FamilyTests.teamSettings(t);
        settings.findViewById(R.id.btn_operation).performClick();
        // Leaving needs the confirmation dialog; the assertion checks that me is gone from the
        // server's member set.
        confirm();

        assertFalse(t.members.contains(me.uid));
    }

    @Test
    public void memberOpensTheGroupMembersAndClearsTheHistoryFromItsSettings() {
        State.User me = FamilyTests.login("me");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "设置家族", me);
        State.Team t = FamilyTests.team(f, leader, "设置群", me);
        FamilyTests.syncFamily();

        NimTeamManagementActivity settings = FamilyTests.teamSettings(t);
        settings.findViewById(R.id.rl_team_member_count).performClick();
        TeamMemberListActivity members = next(settings, TeamMemberListActivity.class);
        // Two members: the leader who owns the group, and me.
        assertEquals(2, ((BaseQuickAdapter) FamilyTests.find(members.findViewById(android.R.id.content), RecyclerView.class).getAdapter()).getData().size());

        settings.findViewById(R.id.rl_clear_chat_history).performClick();
        // The result of clickText is asserted so the test fails if the dialog offers no option
        // with that text.
        assertTrue(FamilyTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空聊天记录"));
        idle();
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerRenamesTheGroup() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(me, "改名家族");
        State.Team t = FamilyTests.team(f, me, "旧群名");
        FamilyTests.syncFamily();

        NimTeamManagementActivity settings = FamilyTests.teamSettings(t);
        settings.findViewById(R.id.rl_team_name).performClick();
        UpdateTeamNameActivity rename = next(settings, UpdateTeamNameActivity.class);
        ((EditText) rename.findViewById(R.id.et_content_team_name)).setText("新群名");
        // The new name is saved from the title bar's first right-hand action, not from a button in
        // the layout.
        FamilyTests.titleAction(rename, 0);
        idle();

        assertEquals("新群名", t.name);
        assertTrue(rename.isFinishing());
    }

    @Test
    public void ownerMakesAMemberAManagerFromTheMemberList() {
        State.User me = FamilyTests.login("me");
        State.User m = FamilyTests.other("member");
        State.Family f = FamilyTests.family(me, "踢人家族", m);
        State.Team t = FamilyTests.team(f, me, "踢人群", m);
        FamilyTests.syncFamily();

        NimTeamManagementActivity settings = FamilyTests.teamSettings(t);
        settings.findViewById(R.id.rl_set_team_managers).performClick();
        TeamMemberListActivity members = next(settings, TeamMemberListActivity.class);
        // Clicks the operation button on the row at position 1 and then confirms; the assertion
        // below checks that m became a manager.
        FamilyTests.row(FamilyTests.find(members.findViewById(android.R.id.content), RecyclerView.class), 1)
                .findViewById(R.id.btn_member_operation).performClick();
        confirm();

        assertTrue(t.managers.contains(m.uid));
    }

    @Test
    public void ownerSearchesTheGroupBillsForOneSenderThenAnother() {
        State.User me = FamilyTests.login("me");
        State.User a = FamilyTests.other("甲");
        State.User b = FamilyTests.other("乙");
        State.Family f = FamilyTests.family(me, "账单家族", a, b);
        State.Team t = FamilyTests.team(f, me, "账单群", a, b);
        for (State.User sender : new State.User[]{a, b}) {
            State.Packet p = new State.Packet();
            // Ids start at 1000 plus the current packet count, so with 3 packets already present a
            // gets 1003 and b gets 1004.
            p.id = 1000 + FamilyTests.server.state.packets.size();
            p.sender = sender.uid;
            p.tid = t.tid;
            // Each sender gets one packet of 2 under this team's tid, so both appear in the
            // group's bills.
            p.amount = 2;
            p.createTime = System.currentTimeMillis();
            FamilyTests.server.state.packets.put(p.id, p);
        }
        FamilyTests.syncFamily();

        NimTeamManagementActivity settings = FamilyTests.teamSettings(t);
        settings.findViewById(R.id.rl_group_statistics).performClick();
        TeamWeeklyBillActivity bills = next(settings, TeamWeeklyBillActivity.class);
        // The title bar's first action opens the bill search.
        FamilyTests.titleAction(bills, 0);
        TeamWeeklyBillSearchActivity search = next(bills, TeamWeeklyBillSearchActivity.class);
        // Searches by erbanNo for a and then for b, pressing tv_cancel each time; only the final
        // state is checked.
        for (State.User sender : new State.User[]{a, b}) {
            ((EditText) search.findViewById(R.id.search_edit)).setText(String.valueOf(sender.erbanNo));
            search.findViewById(R.id.tv_cancel).performClick();
            idle();
        }

        RecyclerView found = search.findViewById(R.id.rv_family_currency);
        // After the second search, row 1 must show b's nick.
        assertEquals("乙", ((TextView) FamilyTests.row(found, 1).findViewById(R.id.tv_nick)).getText().toString());
    }

    private static LuckyMoneyCreationActivity luckyMoney(State.Team t) {
        NimTeamMessageActivity chat = chat(t);
        // The chat starts the creation screen so that next() can pop its intent.
        LuckyMoneyCreationActivity.launch(chat);
        return next(chat, LuckyMoneyCreationActivity.class);
    }

    private static void send(LuckyMoneyCreationActivity create, String amount, String count) {
        ((EditText) create.findViewById(R.id.et_lucky_money_amount)).setText(amount);
        ((EditText) create.findViewById(R.id.et_lucky_money_count)).setText(count);
        create.findViewById(R.id.btn_ready_to_send).performClick();
        // send always confirms the latest dialog after the click, whether or not the balance
        // suffices.
        confirm();
    }

    @Test
    public void memberSendsLuckyMoneyOnlyWithinTheirFamilyCurrency() {
        State.User me = FamilyTests.login("me");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "红包家族", me);
        // Sets me's family-currency balance to 10.
        f.members.put(me.uid, 10d);
        State.Team t = FamilyTests.team(f, leader, "红包群", me);
        FamilyTests.syncFamily();
        LuckyMoneyCreationActivity create = luckyMoney(t);

        send(create, "50", "2");
        // 50 exceeds the balance of 10, so the send is refused and the balance stays 10.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(10d, f.members.get(me.uid), 0);

        send(create, "5", "2");
        // 10 − 5 leaves 5. The packet count of 1 shows the refused attempt created no packet.
        assertEquals(5d, f.members.get(me.uid), 0);
        assertEquals(1, FamilyTests.server.state.packets.values().stream().filter(p -> p.tid.equals(t.tid)).count());
    }

    @Test
    public void groupMemberOpensLuckyMoneyFromTheChatAndSeesTheClaimTime() {
        State.User me = FamilyTests.login("me");
        // Logging in as sender second makes sender the current user, who sends the packet; me logs
        // back in later.
        State.User sender = FamilyTests.login("sender");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "抢红包家族", me, sender);
        f.members.put(sender.uid, 10d);
        State.Team t = FamilyTests.team(f, leader, "抢红包群", me, sender);
        FamilyTests.syncFamily();
        // sender, holding 10, sends 4 as a single share.
        send(luckyMoney(t), "4", "1");

        FamilyTests.relogin(me);
        FamilyTests.syncFamily();
        NimTeamMessageActivity chat = FamilyTests.chatFromMessageTab("[您收到了一个群红包]", NimTeamMessageActivity.class);
        RecyclerView messages = FamilyTests.find(chat.findViewById(android.R.id.content), RecyclerView.class);
        // a tap long after any earlier one (the message drops taps within 500 ms)
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3_600_000);
        FamilyTests.row(messages, 0).findViewById(R.id.rl_lucky_money_msg_view_holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        idle();

        State.Packet p = FamilyTests.server.state.packets.values().stream().filter(x -> x.tid.equals(t.tid)).findFirst().get();
        // The single share means me claims all 4.
        assertEquals(4d, p.claims.get(me.uid), 0);
        // me started at 0 from FamilyTests.family, so the claim raises the balance to 4.
        assertEquals(4d, f.members.get(me.uid), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_other_operation).performClick();
        RecyclerView claims = next(chat, LuckyMoneyDetailActivity.class).findViewById(R.id.recycler_view);
        // The detail row shows the claim time as HH:mm:ss in the default time zone, matching the
        // time the server recorded.
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(p.claimTimes.get(me.uid))),
                ((TextView) FamilyTests.row(claims, 0).findViewById(R.id.tv_timestamp)).getText().toString());
    }

    @Test
    public void luckyMoneyWithoutAGreetingShowsTheDefaultGreetingWhenTheChatIsOpenedAgain() {
        State.User me = FamilyTests.login("me");
        State.User sender = FamilyTests.other("sender");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "无祝福家族", me, sender);
        State.Team t = FamilyTests.team(f, leader, "无祝福群", me, sender);
        FamilyTests.syncFamily();
        // a packet posted in the group from the sender's phone, with no greeting
        LuckyMoneyInfo info = new LuckyMoneyInfo();
        // Built by hand, like a packet from another phone; no greeting is ever set.
        info.setId(2000);
        info.setNick(sender.nick);
        info.setSenderUid((int) sender.uid);
        info.setAmount(2);
        info.setNum(1);
        info.setTId(Integer.parseInt(t.tid));
        info.setClaimStatus(1);
        LuckyMoneyAttachment packet = new LuckyMoneyAttachment();
        packet.setLuckyMoneyInfo(info);
        // Sent under the sender's IM account so that me receives it as an incoming group message.
        ImServer.as(String.valueOf(sender.uid), () -> NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage(t.tid, SessionTypeEnum.Team, packet), false));
        idle();

        // The chat is opened twice through the message tab, and the default greeting must show on
        // both the first and the second open.
        for (int open = 0; open < 2; open++) {
            NimTeamMessageActivity chat = FamilyTests.chatFromMessageTab("[您收到了一个群红包]", NimTeamMessageActivity.class);
            RecyclerView messages = FamilyTests.find(chat.findViewById(android.R.id.content), RecyclerView.class);
            assertEquals("恭喜发财，大吉大利", ((TextView) FamilyTests.row(messages, 0)
                    .findViewById(R.id.tv_lucky_money_greeting)).getText().toString());
        }
    }
}
