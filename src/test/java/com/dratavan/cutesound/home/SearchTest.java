/*
 * Types a room owner's nick into SearchActivity's field and expects a result row. Clicking that
 * row's container must start PersonalHomepageActivity with the owner's uid as the "userId" extra.
 */
package com.dratavan.cutesound.home;

import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.search.SearchActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SearchTest {

    @After
    public void tearDown() {
        HomeTests.reset();
    }

    @Test
    public void searchFindsAUserByNickAndOpensTheirPage() {
        HomeTests.signUp();
        State.Room room = HomeTests.openRoomOfOther("搜索房B4", 1, 3);
        // openRoomOfOther creates the owner with a null nick, so the nick to search for is set
        // afterwards.
        HomeTests.server().state.users.get(room.uid).nick = "小雪B4";
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();

        ((EditText) search.findViewById(R.id.search_edit)).setText("小雪B4");
        // No search button is pressed: setting the text and idling the looper must be enough for
        // the results to appear.
        HomeTests.idle();
        // The click goes to the row's container view, not to the row itself.
        HomeTests.row(HomeTests.shown(search.findViewById(R.id.recycler_view), "小雪B4")).findViewById(R.id.container).performClick();
        assertEquals(room.uid, HomeTests.started(search, PersonalHomepageActivity.class).getLongExtra("userId", 0));
    }
}
