/*
 * Drives the personal homepage and the profile editor against the fake server in
 * Social.server.state. Another user's data (works, voice, gifts, birthday, owned cars) is written
 * before 小明 logs in and opens their homepage, and each test then checks the screen, the server
 * state or both. Editing flows run the editor's child activity by hand from the intent it starts
 * and feed its result back. The car test grows the shared cars seed and trims it back in a finally
 * block, so later tests find the catalogue at its shipped size.
 */
package com.dratavan.cutesound.social;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.ui.login.ModifyInfoActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.cutesound.user.PersonalHomepageActivity;
import com.dratavan.server.State;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import io.reactivex.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A personal homepage, reached from an avatar: its voice, gifts and works, following its owner, or editing my own profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ProfileTest {

    @After
    public void tearDown() {
        Social.stop();
    }

    @Test
    public void followFromTheHomepage() {
        State.User other = Social.login("小红");
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, other.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);

        // One click on the follow layout is expected to follow, update the count and toast.
        Social.click(home.findViewById(R.id.attention_layout));

        // The server records 小明 following 小红, and 小红's fan count rises from none to 1.
        assertTrue(Social.server.state.follows.get(me.uid).contains(other.uid));
        assertEquals(1, Social.server.state.user(other.uid).fansNum);
        assertEquals("关注成功，相互关注可成为好友哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homepagePlaysTheVoiceAndShowsGiftsAndWorks() {
        State.User other = Social.login("小红");
        // Published while 小红 is logged in, so the work is hers and lists on her homepage.
        FCModel.get().worksSave(null, Social.server.baseUrl() + "v.mp3", 10, null, true, null, null, "作品一", true).blockingGet();
        other.userVoice = Social.server.baseUrl() + "voice.mp3";
        // Tells ShadowMediaPlayer about the voice URL: a 3000 ms clip with a preparation delay of
        // 0, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other.userVoice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        State.User me = Social.login("小明");
        Social.server.state.wallet(me.uid).goldNum = 100;
        // Sent as 小明 to 小红; the 2 passed here is what shows as "X2" on the homepage below.
        GiftModel.get().sendPersonalGift(1, other.uid, 2, null, false).blockingGet();
        // The pages' lists load as the homepage's views exist: results reach the main thread through its looper.
        RxAndroidPlugins.reset();
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, other.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);

        Social.click(home.findViewById(R.id.iv_play_audio));
        assertTrue(AudioPlayAndRecordManager.getInstance().isPlaying());
        Social.byText(home, "玫瑰");
        Social.byText(home, "X2");
        home.findViewById(R.id.rb_tab_voice_works).performClick();
        Social.idle();
        // Clicking the works tab and idling loads that tab's list, where the published work's
        // title must appear.
        Social.byText(home, "作品一");
    }

    @Test
    public void homepageShowsTheStarSignOfABirthdayBefore1970() {
        State.User other = Social.login("小红");
        UserInfo birthday = new UserInfo();
        birthday.setUid(other.uid);
        // 1965 is before 1970, so this birthday's epoch time is negative; 1 August falls in 狮子,
        // the sign expected below.
        birthday.setBirthStr("1965-08-01");
        UserModel.get().requestUpdateUserInfo(birthday).blockingGet();
        Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, other.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);

        TextView constellation = home.findViewById(R.id.tv_constellation);
        assertEquals(View.VISIBLE, constellation.getVisibility());
        assertEquals("狮子", constellation.getText().toString());
    }

    @Test
    public void editMyNickFromMyHomepage() {
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openPersonalHomepage(main, me.uid);
        PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);
        Social.click(home.findViewById(R.id.iv_edit));
        UserInfoModifyActivity modify = Social.next(home, UserInfoModifyActivity.class);

        Social.click(Social.byText(modify, "昵称：小明"));
        Intent asked = shadowOf(modify).getNextStartedActivityForResult().intent;
        // The editor is not launched by Robolectric; it is started by hand from the intent
        // captured just above.
        ModifyInfoActivity edit = Social.start(ModifyInfoActivity.class, asked);
        Social.first(edit.getWindow().getDecorView(), EditText.class).setText("大明");
        Social.click(Social.byText(edit, "完成"));
        // Hands the editor's result code and intent back to the modify screen, as finishing a
        // started-for-result activity would.
        shadowOf(modify).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        Social.idle();

        assertEquals("大明", Social.server.state.user(me.uid).nick);
        Social.byText(modify, "昵称：大明");
    }

    @Test
    public void pickMyBirthdayInTheEditor() {
        State.User me = Social.login("小明");
        MainActivity main = Social.start(MainActivity.class, new Intent());
        Navigator.openUserInfoModify(main, me.uid);
        UserInfoModifyActivity modify = Social.next(main, UserInfoModifyActivity.class);

        Social.click(Social.byText(modify, "生日："));
        DatePickerDialog picker = (DatePickerDialog) modify.getSupportFragmentManager().findFragmentByTag("DATEPICKER_TAG");
        // Months here count from 0: 4 means May, which is why the stored date reads 1995-05-01.
        picker.onDayOfMonthSelected(1995, 4, 1);
        // The dialog's "Done" button commits the picked date.
        Social.click(Social.byText(picker.getView(), "Done"));

        assertEquals("1995-05-01", Social.server.state.user(me.uid).birthStr);
        Social.byText(modify, "生日：1995-05-01");
    }

    @Test
    public void sixCarsOnAHomepageAreAllShownWithoutTheExpandArrow() {
        State.User other = Social.login("小红");
        JsonArray catalogue = Social.server.state.seed.getAsJsonArray("cars");
        // With the two cars the seed ships (per the loop's comment), ids 3 to 5 are added, giving
        // five.
        int shipped = catalogue.size();
        try {
            for (int id = shipped + 1; id <= 5; id++) { // the store's two cars and three more
                // Each new car is a deep copy of the first, so the shipped entry is left
                // unchanged; only id and name differ.
                JsonObject car = catalogue.get(0).getAsJsonObject().deepCopy();
                car.addProperty("id", id);
                car.addProperty("name", "车" + id);
                catalogue.add(car);
            }
            for (int id = 1; id <= 5; id++) {
                State.Owned own = new State.Owned();
                own.kind = "car";
                own.id = id;
                own.uid = other.uid;
                // 86,400,000 ms is 24 hours, so each owned car is still unexpired while the test
                // runs.
                own.expireTime = System.currentTimeMillis() + 86400000L;
                Social.server.state.owned.add(own);
            }
            Social.login("小明");
            RxAndroidPlugins.reset();
            MainActivity main = Social.start(MainActivity.class, new Intent());
            Navigator.openPersonalHomepage(main, other.uid);
            PersonalHomepageActivity home = Social.next(main, PersonalHomepageActivity.class);

            // The garage's "none" row gives way to the send button: five cars make six rows, none cut off.
            RecyclerView cars = home.findViewById(R.id.car_recycler_view);
            // An exact 1080×1920 measure and layout makes the RecyclerView bind its rows, so view
            // holders exist for the lookups below.
            cars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            cars.layout(0, 0, 1080, 1920);
            assertEquals(6, cars.getAdapter().getItemCount());
            // Adapter position 5 is the sixth and last row.
            View sixth = cars.findViewHolderForAdapterPosition(5).itemView;
            assertEquals(View.VISIBLE, sixth.findViewById(R.id.fl_car_layout).getVisibility());
            assertEquals(View.GONE, sixth.findViewById(R.id.iv_drop).getVisibility());
        } finally {
            while (catalogue.size() > shipped) catalogue.remove(catalogue.size() - 1);
        }
    }
}
