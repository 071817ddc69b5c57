/*
 * Robolectric tests for the family plaza, family search and the home hall's family entries. Each
 * test logs in a fresh user and seeds families straight into the server state through FamilyTests.
 * It then builds the activity and drains the main looper so loaded data reaches the adapter.
 * Finally it checks the adapter's contents or the intent of the next started activity. Every test
 * runs between FamilyTests.start and stop, so RxJava work runs on the calling thread and the
 * scheduler hooks are cleared afterwards.
 */
package com.dratavan.cutesound.family;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.family.view.activity.FamilyPlazaActivity;
import com.dratavan.cutesound.family.view.activity.FamilySearchActivity;
import com.dratavan.cutesound.home.viewmodel.HomeViewModel;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FamilyPlazaTest {

    @Before
    public void setUp() {
        // Must come before any activity is built, so Rx work subscribed during onCreate runs at
        // once on the trampoline scheduler.
        FamilyTests.start();
    }

    @After
    public void tearDown() {
        // Clears the RxJava and RxAndroid scheduler hooks so the trampoline setup does not carry
        // over into other test classes.
        FamilyTests.stop();
    }

    @Test
    public void plazaShowsTheWeeklyRankBoardAndOpensCustomService() {
        FamilyTests.login("plaza");
        State.User leader = FamilyTests.other("leader");
        // Seeds a family with three members besides its leader, so the weekly rank board has at
        // least one family to show.
        FamilyTests.family(leader, "广场家族", FamilyTests.other("a"), FamilyTests.other("b"), FamilyTests.other("c"));

        FamilyPlazaActivity plaza = Robolectric.buildActivity(FamilyPlazaActivity.class).setup().get();
        // Runs posted main-thread work so the rank list is filled before its item count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rank = plaza.findViewById(R.id.rv_list);
        assertTrue(rank.getAdapter().getItemCount() > 0);
        plaza.findViewById(R.id.ll_family_customer_service).performClick();
        // getNextStartedActivity only pops the recorded intent; the chat activity itself is never
        // built.
        Intent chat = shadowOf(plaza).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void searchFindsAFamilyByNameAndOpensItsHome() {
        FamilyTests.login("searcher");
        // The nanoTime suffix keeps the name unique across tests sharing one server state, which
        // lets the search expect exactly one hit.
        State.Family f = FamilyTests.family(FamilyTests.other("leader"), "搜索家族" + System.nanoTime());

        FamilySearchActivity search = Robolectric.buildActivity(FamilySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(f.familyName);
        search.findViewById(R.id.tv_search).performClick();
        // Idles after the click because the search results arrive through posted main-thread work.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // Adapter position 1 is the row of the single result, so positions in this list run one
        // ahead of getData() indices.
        FamilyTests.row(list, 1).performClick();
        Intent home = shadowOf(search).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), home.getComponent().getClassName());
        // The family id travels in extra KEY_EXTRA_1, the same key TeamTest uses to open
        // FamilyHomeActivity directly.
        assertEquals(f.familyId, home.getStringExtra("KEY_EXTRA_1"));
    }

    @Test
    public void searchLoadsTheNextPageAtTheEndOfTheList() {
        FamilyTests.login("searcher");
        State.User leader = FamilyTests.other("leader");
        String key = "翻页家族" + System.nanoTime();
        // Sixteen matching families against a first page of 15 leaves exactly one for the second
        // page.
        for (int i = 0; i < 16; i++) FamilyTests.family(leader, key + i);

        FamilySearchActivity search = Robolectric.buildActivity(FamilySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText(key);
        search.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = search.findViewById(R.id.recycler_view);
        assertEquals(15, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // The user scrolls to the end of the list, where its footer asks for the next page.
        int end = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(end);
        // The returned view is unused; calling row() measures and lays out the list so the view
        // holder at the end position gets bound.
        FamilyTests.row(list, end);
        shadowOf(Looper.getMainLooper()).idle();
        // 15 from the first page plus 1 from the second gives 16.
        assertEquals(16, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void homeHallOpensThePlazaAndTheCreateFamilyPage() {
        FamilyTests.login("hall");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity serves as host so the intents the view model starts can be read from
        // that activity's shadow.
        HomeViewModel hall = new HomeViewModel(host, null);

        hall.openFamilyPlaza();
        assertEquals(FamilyPlazaActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        hall.openCreateFamily();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the url's path suffix is checked, so the assertion does not depend on the server
        // host.
        assertTrue(web.getStringExtra("url").endsWith("/kime/modules/family/create.html"));
    }
}
