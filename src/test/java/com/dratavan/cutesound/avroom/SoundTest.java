/*
 * Drives the voice-room and voice-recorder screens under Robolectric and checks what each user
 * action leaves behind. One test seats a second user, opens the sound board, picks an effect by
 * its label and reads the RTC engine's mixing file through reflection. One follows the profile
 * editor's voice-intro entry by building the recorder from the intent the editor started. One
 * presses the record button and reads the state label. Every test signs up its own users, and
 * tearDown calls Rooms.close() after each one.
 */
package com.dratavan.cutesound.avroom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.user.UserInfoModifyActivity;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;

import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SoundTest {

    @After
    public void tearDown() {
        Rooms.close();
    }

    @Test
    public void aUserOnAMicPlaysAnEffectFromTheSoundBoard() throws ReflectiveOperationException {
        long owner = Rooms.signUp();
        Rooms.openOwnRoom(owner);
        Rooms.signUp("小明");
        AVRoomActivity room = Rooms.enter(owner);
        // takes seat 2 (child 0 is the owner's row)
        ((RecyclerView) room.findViewById(R.id.recycler_view)).getChildAt(3).findViewById(R.id.up_image).performClick();
        Rooms.idle();

        View soundBoard = room.findViewById(R.id.icon_room_sound_effects);
        // The sound-board icon is checked only after the seat click, so this assertion depends on
        // the user having taken a mic.
        assertTrue(soundBoard.isShown());
        soundBoard.performClick();
        Rooms.idle();
        Rooms.tapInDialog("观众大笑");

        // The engine is read from the manager's mRtcEngine field by reflection. setAccessible lets
        // the read work whatever the field's access modifier is, and a renamed field makes this
        // throw ReflectiveOperationException.
        Field engine = RtcEngineManager.class.getDeclaredField("mRtcEngine");
        engine.setAccessible(true);
        assertEquals("/assets/laugh.mp3", ((RtcEngine) engine.get(RtcEngineManager.get())).mixingFile);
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

    @Test
    public void holdingTheRecordButtonSaysItIsRecording() {
        Rooms.signUp("小明");
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();

        // Only ACTION_DOWN is sent, with no ACTION_UP, so the button is still held when the label
        // is read.
        recorder.findViewById(R.id.iv_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

        assertEquals("正在录音...", ((TextView) recorder.findViewById(R.id.tv_state)).getText().toString());
    }
}
