/*
 * Checks MainActivity's default tab, shown without selecting any tab. It has an rv_interested list
 * of users and an rv_common_list of users on screen. Clicking an interested user opens
 * PersonalHomepageActivity with that user's uid as "userId". Rows pick their gender icon and
 * background from the user's gender, with different drawables in the two lists.
 */
package com.dratavan.cutesound.friendcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F8: Find TA, the main screen's default tab: interested users and the list of users on screen, then a user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FindTaTest {

    @After
    public void tearDown() {
        FcUsers.reset();
    }

    @Test
    public void showsInterestingUsersAndOpensAProfile() {
        FcUsers.signUp("有趣的人");
        // Signed up last, so this account is the viewer; the other is available to be listed.
        FcUsers.signUp("找人的人");

        MainActivity main = FcUsers.open(MainActivity.class, null);
        FcUsers.idle();

        RecyclerView top = main.findViewById(R.id.rv_interested);
        List<?> users = ((BaseQuickAdapter) top.getAdapter()).getData();
        assertFalse(users.isEmpty());

        RecyclerView list = main.findViewById(R.id.rv_common_list);
        // The common list must be laid out visible with at least one row.
        assertTrue(FcUsers.onScreen(list) && list.getChildCount() > 0);

        FcUsers.item(top, 0).performClick();
        Intent profile = FcUsers.started(main, PersonalHomepageActivity.class);
        assertNotNull(profile);
        // The profile opened is for the uid of the adapter's first entry.
        assertEquals(((NewUserInfo) users.get(0)).getUid(), profile.getLongExtra("userId", 0));
    }

    @Test
    public void aMaleUsersRowShowsTheMaleIconOnTheMaleBackground() {
        State.User male = FcUsers.signUp("男生甲");
        // Set on the server record after sign-up; 1 is the value this test treats as male.
        male.gender = 1;
        FcUsers.signUp("找男生");

        MainActivity main = FcUsers.open(MainActivity.class, null);
        FcUsers.idle();

        RecyclerView list = main.findViewById(R.id.rv_common_list);
        // Row 0 is expected to be the other account.
        View row = FcUsers.item(list, 0);
        assertEquals("男生甲", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        // Checks which drawable resource the icon and the background were created from.
        assertEquals(R.drawable.ic_gender_male_2, shadowOf(((ImageView) row.findViewById(R.id.iv_gender)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_gender_male, shadowOf(row.findViewById(R.id.ll_gender).getBackground()).getCreatedFromResId());
        RecyclerView tops = main.findViewById(R.id.rv_interested);
        // The first interested user is not fixed, so the expected icon follows its gender: 1 gives
        // ic_gender_male_1, anything else ic_gender_female_1.
        NewUserInfo first = ((BaseQuickAdapter<NewUserInfo, ?>) tops.getAdapter()).getData().get(0);
        ImageView topGender = FcUsers.item(tops, 0).findViewById(R.id.iv_gender);
        assertEquals(first.getGender() == 1 ? R.drawable.ic_gender_male_1 : R.drawable.ic_gender_female_1,
                shadowOf(topGender.getDrawable()).getCreatedFromResId());
    }
}
