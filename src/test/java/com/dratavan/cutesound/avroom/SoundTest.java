package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.widget.HelpVoiceDialog;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SoundTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void theSoundEffectsBoardListsTheEffects() {
        long uid = Rooms.signUp();
        Rooms.openOwnRoom(uid);
        AVRoomActivity room = Rooms.enter(uid);

        new HelpVoiceDialog(room).show();
        Rooms.idle();

        RecyclerView effects = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(6, effects.getAdapter().getItemCount());
        Rooms.tapInDialog("观众大笑");
    }

    @Test
    public void theProfileEditorOpensTheVoiceIntroRecorder() {
        long uid = Rooms.signUp("小明");
        UserInfoModifyActivity editor = Robolectric.buildActivity(UserInfoModifyActivity.class,
                new Intent().putExtra("userId", uid)).setup().get();
        Rooms.idle();

        Rooms.tap(editor.getWindow().getDecorView(), "声音介绍");
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), next.getComponent().getClassName());
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, next).setup().get();
        Rooms.idle();

        assertNotNull(recorder.findViewById(R.id.iv_record));
    }
}
