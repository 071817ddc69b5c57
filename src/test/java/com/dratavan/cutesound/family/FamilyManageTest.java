/*
 * Tests the family management screens under Robolectric: removing and paying members from the
 * member list, donating to the family, listing family games, and renaming the family through the
 * text input screen, including after a rotation. Each test sets up users and a family as State
 * objects through FamilyTests, calls syncFamily, builds the screen, clicks through it and idles
 * the main looper. It then checks the numbers and names held in that state. The members overloads
 * open FamilyMemberListActivity either in a given mode or from an intent another screen started,
 * and return its rv_member list.
 */
package com.dratavan.cutesound.family;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.family.view.activity.FamilyCurrencyActivity;
import com.dratavan.cutesound.family.view.activity.FamilyGameListActivity;
import com.dratavan.cutesound.family.view.activity.FamilyInfoActivity;
import com.dratavan.cutesound.family.view.activity.FamilyMemberListActivity;
import com.dratavan.cutesound.family.view.activity.FamilyTextInputActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.core.app.ApplicationProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FamilyManageTest {

    @Before
    public void setUp() {
        FamilyTests.start();
    }

    @After
    public void tearDown() {
        FamilyTests.stop();
    }

    /** The member list in the mode its caller starts it in (2 transfer, 3 remove). */
    private RecyclerView members(int mode) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), FamilyMemberListActivity.class);
        intent.putExtra("KEY_EXTRA_1", mode);
        return members(intent);
    }

    /**
     * Used with the intent captured from the currency screen, so that screen decides the list's
     * mode.
     */
    private RecyclerView members(Intent intent) {
        FamilyMemberListActivity list = Robolectric.buildActivity(FamilyMemberListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.rv_member);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leaderRemovesAMember() {
        State.User me = FamilyTests.login("me");
        State.User m = FamilyTests.other("member");
        State.Family f = FamilyTests.family(me, "管理家族", m);
        FamilyTests.syncFamily();

        RecyclerView list = members(3);
        // The list holds the leader and the member, and row 1 is the member; after confirming, the
        // adapter is left with one row.
        FamilyTests.row(list, 1).findViewById(R.id.iv_member_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(f.members.containsKey(m.uid));
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void leaderTransfersCurrencyToAMemberWithinTheFamilyBalance() {
        State.User me = FamilyTests.login("me");
        State.User m = FamilyTests.other("member");
        State.Family f = FamilyTests.family(me, "转账家族", m);
        // Worked case: the family starts at 100, and a transfer of 30 leaves the member at 30 and
        // the family at 70. A transfer of 500 is more than the 70 left, so it is refused with a
        // toast and the member stays at 30.
        f.familyMoney = 100;
        FamilyTests.syncFamily();
        FamilyCurrencyActivity currency = Robolectric.buildActivity(FamilyCurrencyActivity.class).setup().get();
        idle();
        currency.findViewById(R.id.tv_action).performClick();
        // The currency screen's action opens the member list, and the intent it started is built
        // into that list here.
        RecyclerView list = members(shadowOf(currency).getNextStartedActivity());

        transfer(list, "30");
        assertEquals(30d, f.members.get(m.uid), 0);
        assertEquals(70d, f.familyMoney, 0);

        transfer(list, "500");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(30d, f.members.get(m.uid), 0);
    }

    private void transfer(RecyclerView list, String amount) {
        // Clicking the member's row opens the amount dialog; the amount goes into et_input and
        // tv_ok sends it.
        FamilyTests.row(list, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(amount);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    @Test
    public void memberSeesTheirCurrencyAndDonatesToTheFamily() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(FamilyTests.other("leader"), "贡献家族", me);
        // Member balances live in the members map as doubles, so 20 here is shown as "20" and a
        // donation of 5 leaves 15. familyMoney is not set in this test and ends at 5.
        f.members.put(me.uid, 20d);
        FamilyTests.syncFamily();

        FamilyCurrencyActivity currency = Robolectric.buildActivity(FamilyCurrencyActivity.class).setup().get();
        idle();
        assertEquals("20", ((TextView) currency.findViewById(R.id.tv_family_currency_balance)).getText().toString());
        currency.findViewById(R.id.tv_action).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText("5");
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();

        assertEquals(15d, f.members.get(me.uid), 0);
        assertEquals(5d, f.familyMoney, 0);
    }

    @Test
    public void memberSeesTheFamilyGames() {
        State.User me = FamilyTests.login("me");
        FamilyTests.family(FamilyTests.other("leader"), "游戏家族", me);
        FamilyTests.syncFamily();

        FamilyGameListActivity games = Robolectric.buildActivity(FamilyGameListActivity.class).setup().get();
        idle();

        RecyclerView list = games.findViewById(R.id.recycler_view);
        // This test adds no games, so the expected 2 comes from the games the server side already
        // offers.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void leaderRenamesTheFamily() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(me, "旧家族名");
        FamilyTests.syncFamily();

        FamilyInfoActivity info = Robolectric.buildActivity(FamilyInfoActivity.class).setup().get();
        idle();
        info.findViewById(R.id.ll_family_name).performClick();
        Intent input = shadowOf(info).getNextStartedActivity();
        FamilyTextInputActivity text = Robolectric.buildActivity(FamilyTextInputActivity.class, input).setup().get();
        ((EditText) text.findViewById(R.id.et_input)).setText("新家族名");
        // Title action 0 submits the typed name.
        FamilyTests.titleAction(text, 0);
        idle();

        assertEquals("新家族名", f.familyName);
        // The info screen must show the new name too, not only the server state.
        assertEquals("新家族名", ((TextView) info.findViewById(R.id.tv_family_name)).getText().toString());
    }

    @Test
    public void leaderRenamesTheFamilyAfterTurningThePhoneOnTheInputScreen() {
        State.User me = FamilyTests.login("me");
        State.Family f = FamilyTests.family(me, "竖屏家族");
        FamilyTests.syncFamily();

        FamilyInfoActivity info = Robolectric.buildActivity(FamilyInfoActivity.class).setup().get();
        idle();
        info.findViewById(R.id.ll_family_name).performClick();
        Intent input = shadowOf(info).getNextStartedActivity();
        ActivityController<FamilyTextInputActivity> text = Robolectric.buildActivity(FamilyTextInputActivity.class, input).setup();
        // The configuration is copied from the running activity, and only its orientation is
        // changed before it is passed to configurationChange.
        Configuration land = new Configuration(text.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The change may replace the activity, so the input field and title action are reached
        // through text.get() afterwards.
        text.configurationChange(land);
        ((EditText) text.get().findViewById(R.id.et_input)).setText("横屏家族");
        FamilyTests.titleAction(text.get(), 0);
        idle();

        assertEquals("横屏家族", f.familyName);
    }
}
