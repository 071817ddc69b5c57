/*
 * Tests of the room settings screen and the screens it leads to: renaming, the default name for an
 * empty one, editing the notice without losing name or password, the black list and its effect on
 * managers. The open helper builds RoomSettingActivity from AvRoomDataManager's current room, so
 * each test must enter the room first; save fills the name and, if given, the password, and taps
 * save. The server's State.Room is read afterwards to check what was stored.
 */
package com.dratavan.cutesound.avroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomBlackListActivity;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.cutesound.avroom.activity.RoomTitleEditActivity;
import com.dratavan.server.State;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class RoomSettingTest {

    @After
    public void tearDown() {
        // Releases the current room that open() reads, so it does not carry into the next test.
        Rooms.close();
    }

    @Test
    public void ownerRenamesTheRoom() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        Rooms.enter(uid);
        // save returns the settings screen, so the test can check it closed.
        RoomSettingActivity settings = save("周末夜话", null);

        assertEquals("周末夜话", TestApp.server().state.rooms.get(uid).title);
        // A successful save closes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anEmptyNameBecomesTheOwnersRoom() {
        long uid = Rooms.signUp("小明");
        Rooms.openOwnRoom(uid);
        Rooms.enter(uid);

        save("", null);

        // An empty name is stored as the owner's nick followed by "的房间", so "小明" gives "小明的房间".
        assertEquals("小明的房间", TestApp.server().state.rooms.get(uid).title);
    }

    @Test
    public void savingTheNoticeKeepsTheNameAndPassword() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        Rooms.enter(uid);
        // Stores a name and password first, so the notice save below can be checked against them.
        save("周末夜话", "1234");

        // The notice screen is started directly with title and desc extras, not from the settings
        // screen.
        RoomTitleEditActivity notice = Robolectric.buildActivity(RoomTitleEditActivity.class, new Intent()
                .putExtra("title", "话题").putExtra("desc", "介绍")).setup().get();
        ((EditText) notice.findViewById(R.id.et_title)).setText("今晚聊电影");
        ((EditText) notice.findViewById(R.id.et_desc)).setText("欢迎来聊");
        // Rooms.tap climbs from the label to its clickable parent, then idles for the save.
        Rooms.tap(notice.getWindow().getDecorView(), notice.getString(R.string.label_finish));

        State.Room room = TestApp.server().state.rooms.get(uid);
        // The text typed in et_title is stored as the room's roomDesc.
        assertEquals("今晚聊电影", room.roomDesc);
        // Name and password from the earlier save are unchanged.
        assertEquals("周末夜话", room.title);
        assertEquals("1234", room.roomPwd);
    }

    @Test
    public void theBlackListShowsWhomTheOwnerBlackListedFromTheUserCard() {
        long visitor = Rooms.signUp("小红");
        long owner = Rooms.signUp("房主");
        // Opens the owner's room, brings the visitor in and opens the visitor's card from the
        // online list.
        Rooms.openVisitorsCard(visitor, owner);
        Rooms.tapInDialog("加入黑名单");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Rooms.idle();

        // The owner's room is still current from openVisitorsCard, so the settings screen can be
        // built from it.
        RoomSettingActivity settings = open();
        settings.findViewById(R.id.black_layout).performClick();
        // The black layout's tap only records the intent; the list screen is built from it.
        RoomBlackListActivity blackList = Robolectric.buildActivity(RoomBlackListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Rooms.idle();

        // One blacklisted user: the visitor.
        assertEquals(1, ((RecyclerView) blackList.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Opening the black list leaves the room's managers as they were. */
    @Test
    public void aManagerStaysAManagerAfterTheOwnerOpensTheBlackList() {
        long manager = Rooms.signUp("小兰");
        long owner = Rooms.signUp("房主");
        Rooms.openOwnRoom(owner);
        AVRoomActivity room = Rooms.enter(owner);
        // The manager-to-be enters so it appears in the owner's online list.
        Rooms.enterAs(manager, owner);
        openCard(room, "小兰");
        // Makes the member a manager from the card's menu.
        Rooms.tapInDialog("设为管理员");

        RoomSettingActivity settings = open();
        settings.findViewById(R.id.black_layout).performClick();
        // Building the black list screen runs its loads, which is what could change the managers.
        Robolectric.buildActivity(RoomBlackListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        Rooms.idle();
        openCard(room, "小兰");

        // The card offers to remove the manager role, so the member is still a manager.
        assertTrue(Rooms.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消管理员"));
    }

    /** The owner opens the card of the member with this nick from the room's online list. */
    private static void openCard(AVRoomActivity room, String nick) {
        // The room title area opens the online list, whose rows show member nicks.
        room.findViewById(R.id.ll_id).performClick();
        Rooms.idle();
        // Finds the row by its visible nick and taps it, which opens the card.
        Rooms.tapInDialog(nick);
    }

    private static RoomSettingActivity open() {
        // The settings screen receives the current room as the "roomInfo" extra; a room must
        // already be entered or it is null.
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, new Intent()
                .putExtra("roomInfo", (android.os.Parcelable) AvRoomDataManager.get().mCurrentRoomInfo)).setup().get();
        Rooms.idle();
        return settings;
    }

    /** Saves the settings screen with this name and, if given, password. */
    private static RoomSettingActivity save(String name, String pwd) {
        // The screen's own loads run before the fields are filled.
        RoomSettingActivity settings = open();
        ((EditText) settings.findViewById(R.id.name_edit)).setText(name);
        // A null password leaves the field as the screen loaded it.
        if (pwd != null) ((EditText) settings.findViewById(R.id.pwd_edit)).setText(pwd);
        settings.findViewById(R.id.tv_save).performClick();
        // The idle lets the save request finish before the caller checks the server.
        Rooms.idle();
        return settings;
    }
}
