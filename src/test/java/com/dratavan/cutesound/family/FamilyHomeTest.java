/*
 * Tests the family home screen end to end under Robolectric. It covers joining open and
 * approval-gated families, joining a family group, leaving, the disband path, inviting and sharing
 * with friends, and reloads after currency events. Each test logs users in and builds families and
 * teams as State objects through FamilyTests, calls syncFamily, and opens FamilyHomeActivity with
 * the family id. It then clicks through views and dialogs and asserts both the State objects and
 * the screen or toast. Work triggered by a click is finished by idling the main looper before any
 * assertion, and setUp and tearDown wrap every test in FamilyTests.start() and stop().
 */
package com.dratavan.cutesound.family;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.family.view.activity.FamilySelectFriendActivity;
import com.dratavan.cutesound.family.view.dialog.FamilyDisbandDialog;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.family.event.FamilyCurrencyUpdateEvent;
import com.dratavan.xchat_android_library.bus.RxBusHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import androidx.test.core.app.ApplicationProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FamilyHomeTest {

    @Before
    public void setUp() {
        FamilyTests.start();
    }

    @After
    public void tearDown() {
        FamilyTests.stop();
    }

    /**
     * Passes the family id under KEY_EXTRA_1, runs the activity through setup() and idles the main
     * looper, so the loaded family is on screen before the caller reads any view.
     */
    private FamilyHomeActivity open(State.Family f) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FamilyHomeActivity.class);
        intent.putExtra("KEY_EXTRA_1", f.familyId);
        FamilyHomeActivity home = Robolectric.buildActivity(FamilyHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void joinsAnOpenFamilyFromItsHome() {
        State.User me = FamilyTests.login("me");
        FamilyTests.syncFamily();
        State.Family f = FamilyTests.family(FamilyTests.other("leader"), "开放家族");

        FamilyHomeActivity home = open(f);
        // The family name is expected in the title bar's child at index 1.
        assertEquals("开放家族", ((TextView) ((ViewGroup) home.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString());
        home.findViewById(R.id.rl_join_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(f.members.containsKey(me.uid));
        assertEquals("加入成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joiningAskedFamilyTakesAReasonTheLeaderLetsTheApplicantInAndAnotherFamilyTurnsThemAway() {
        State.User leader = FamilyTests.login("leader");
        State.User me = FamilyTests.login("me");
        State.Family asked = FamilyTests.family(leader, "审核家族");
        // With verifyType set to 1 before syncing, the join click opens a dialog asking for a
        // reason instead of joining at once. The applicant then lands in applicants rather than
        // members.
        asked.verifyType = 1;
        FamilyTests.syncFamily();

        open(asked).findViewById(R.id.rl_join_family).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("想加入");
        dialog.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.applicants.contains(me.uid));

        // The leader logs in again and approves from the system message, which moves the applicant
        // into members.
        FamilyTests.relogin(leader);
        FamilyTests.systemMessage().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked.members.containsKey(me.uid));

        FamilyTests.relogin(me);
        // Back as the applicant, now a member of the first family, a join on a second family must
        // be refused with a toast and leave that family's members unchanged.
        FamilyTests.syncFamily();
        State.Family other = FamilyTests.family(FamilyTests.other("leader3"), "别的家族");
        open(other).findViewById(R.id.rl_join_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要退出当前家族才可以加入!", ShadowToast.getTextOfLatestToast());
        assertFalse(other.members.containsKey(me.uid));
    }

    @Test
    public void memberJoinsAFamilyGroup() {
        State.User me = FamilyTests.login("me");
        State.User leader = FamilyTests.other("leader");
        State.Family f = FamilyTests.family(leader, "群家族", me);
        State.Team t = FamilyTests.team(f, leader, "家族群");
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        RecyclerView groups = home.findViewById(R.id.rv_family_group_list);
        // Row 0 is the family's only group, the team t created above.
        FamilyTests.row(groups, 0).findViewById(R.id.tv_join_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(t.members.contains(me.uid));
    }

    @Test
    public void memberLeavesTheFamilyFromTheMoreMenu() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(FamilyTests.other("leader"), "退出家族", me);
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        // Title action 1 opens a menu dialog whose tv_menu2 entry leaves. Leaving is confirmed by
        // tapping the "退出" text in the next dialog.
        FamilyTests.titleAction(home, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu2).performClick();
        FamilyTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(f.members.containsKey(me.uid));
        // Leaving also closes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void leaderIsSentToCustomServiceToDisband() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(me, "解散家族");
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        FamilyTests.titleAction(home, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu2).performClick();
        Dialog disband = ShadowDialog.getLatestDialog();
        // For the leader, the same menu entry opens FamilyDisbandDialog instead of leaving.
        // Contacting service starts another activity and leaves membership as it was.
        assertTrue(disband instanceof FamilyDisbandDialog);
        disband.findViewById(R.id.tv_contact_service).performClick();

        assertTrue(shadowOf(home).getNextStartedActivity() != null);
        assertTrue(f.members.containsKey(me.uid));
    }

    @Test
    public void leaderInvitesAFriendWhoAcceptsInTheSystemMessage() {
        State.User friend = FamilyTests.login("friend");
        State.User me = FamilyTests.login("me");
        // Makes the two users friends so that the picker opened later has a row for the friend.
        NIMClient.getService(FriendService.class).setFriends(String.valueOf(me.uid), String.valueOf(friend.uid), true);
        State.Family f = FamilyTests.family(me, "邀请家族");
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        // getNextStartedActivity removes the intent it returns. This call drains whatever the home
        // screen started on opening, so the next call yields the picker's intent.
        shadowOf(home).getNextStartedActivity();
        FamilyTests.titleAction(home, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu1).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        FamilySelectFriendActivity select = Robolectric.buildActivity(FamilySelectFriendActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyTests.row(select.findViewById(R.id.recycler_view), 0).performClick();
        // Confirms the invitation in the dialog that the row click opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FamilyTests.relogin(friend);
        FamilyTests.systemMessage().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.members.containsKey(friend.uid));
    }

    @Test
    public void memberSharesTheFamilyWithAFriendInApp() {
        State.User me = FamilyTests.login("me");
        State.User friend = FamilyTests.other("friend");
        State.Family f = FamilyTests.family(FamilyTests.other("leader"), "分享家族", me);
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        FamilyTests.titleAction(home, 0);
        Dialog share = ShadowDialog.getLatestDialog();
        FamilyTests.clickText(share.getWindow().getDecorView(), "好友");
        // The share target is requested with startActivityForResult. receiveResult then plays back
        // a picker result carrying the friend's uid and session type 1, as if the user had chosen
        // them.
        Intent pick = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(SelectFriendActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("EXTRA_TARGET_UID", String.valueOf(friend.uid)).putExtra("EXTRA_SESSION_TYPE", 1);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);

        // A recent contact for the friend shows that the share was sent as a message.
        assertTrue(NIMClient.getService(MsgService.class).queryRecentContactsBlock().stream()
                .anyMatch(c -> c.getContactId().equals(String.valueOf(friend.uid))));
    }

    @Test
    public void aCurrencyChangeWhileTheFamilyLoadsLeavesLaterChangesReloadingIt() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(me, "慢家族");
        FamilyTests.syncFamily();

        List<Runnable> requests = new ArrayList<>();
        // While the handler is swapped, every IO task is only queued in requests. The family load
        // started by open is therefore still pending when the currency event arrives.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(requests::add));
        FamilyHomeActivity home = open(f);
        RxBusHelper.post(new FamilyCurrencyUpdateEvent());
        // IO work created after this runs inline on the calling thread. The queued requests are
        // then run by hand, which finishes the first load after the event.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        f.familyName = "慢家族改名";
        RxBusHelper.post(new FamilyCurrencyUpdateEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // The second event must reload the family. The renamed name reaching tv_name shows that
        // the event during the slow load did not stop later reloads.
        assertEquals("慢家族改名", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void leaderInvitesAFriendFromThePickerAfterItIsRotated() {
        State.User friend = FamilyTests.login("friend");
        State.User me = FamilyTests.login("me");
        NIMClient.getService(FriendService.class).setFriends(String.valueOf(me.uid), String.valueOf(friend.uid), true);
        State.Family f = FamilyTests.family(me, "旋转家族");
        FamilyTests.syncFamily();

        FamilyHomeActivity home = open(f);
        shadowOf(home).getNextStartedActivity();
        FamilyTests.titleAction(home, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu1).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // recreate() rebuilds the picker as a configuration change would, and the invite must
        // still go through from the rebuilt activity.
        FamilySelectFriendActivity select = Robolectric.buildActivity(FamilySelectFriendActivity.class, pick).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FamilyTests.row(select.findViewById(R.id.recycler_view), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("邀请成功.", ShadowToast.getTextOfLatestToast());
        // Each invite in server state is an array, and its element at index 1 is compared with the
        // friend's uid as a string.
        assertTrue(FamilyTests.server.state.invites.values().stream().anyMatch(i -> i[1].equals(String.valueOf(friend.uid))));
    }
}
