/*
 * Drives recording a voice work and publishing it: FCRecordActivity leading to FCPreviewActivity,
 * preview mixing the take and opening FCAddBgmActivity and FCPublishActivity, then publish
 * uploading the file and storing a work on the server. No microphone is used. recording() writes a
 * PCM file under AudioConstants.RECORD_DIR, and the tests call the recorder's callbacks or pass
 * the extras the previous screen would. PCM_BYTES links the checks: 6 s is 529200 bytes, 6000 ms,
 * "00:06", a 6 s saved duration, and the byte counts after mixing and upload.
 */
package com.dratavan.cutesound.friendcircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.czt.composeaudio.config.AudioConstants;
import com.dratavan.cutesound.MainActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.TestApp;
import com.dratavan.cutesound.friendcircle.ui.FCAddBgmActivity;
import com.dratavan.cutesound.friendcircle.ui.FCPreviewActivity;
import com.dratavan.cutesound.friendcircle.ui.FCPublishActivity;
import com.dratavan.cutesound.friendcircle.ui.FCRecordActivity;
import com.dratavan.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F4-F6: record a voice work, preview and mix it, publish it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class FCRecordPublishTest {
    /** 6 s of 16-bit mono PCM at 44.1 kHz, as the recorder writes it. */
    private static final int PCM_BYTES = 6 * 44100 * 2;

    @After
    public void tearDown() {
        FcUsers.reset();
    }

    /**
     * Writes PCM_BYTES bytes: every even byte is 0, and each odd byte gets i % 200 - 100, so i =
     * 0, 2, …, 198 gives -100, -98, …, 98 before the pattern repeats at i = 200.
     */
    private static File recording(String name) throws IOException {
        File file = new File(AudioConstants.RECORD_DIR + name);
        // Creates the record directory in case it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] pcm = new byte[PCM_BYTES];
            for (int i = 0; i < pcm.length; i += 2) pcm[i + 1] = (byte) (i % 200 - 100);
            out.write(pcm);
        }
        return file;
    }

    @Test
    public void tappingTheCircleTabAgainOpensTheRecorderWhoseTakeLeadsToPreview() throws IOException {
        FcUsers.signUp("录音人");
        MainActivity main = FcUsers.open(MainActivity.class, null);
        main.onTabClick(2);
        // The first click selects the tab; the second, on the tab already selected, opens the
        // recorder.
        main.onTabClick(2);
        FcUsers.idle();
        Intent open = FcUsers.started(main, FCRecordActivity.class);
        assertNotNull(open);

        FCRecordActivity record = FcUsers.open(FCRecordActivity.class, open);
        // The take is put in the file the preview reads, before the recorder reports finishing.
        recording("tempVoice.pcm");
        // What the recorder reports for a 6 s take written to that file.
        record.onRecordStart();
        // The 6000 passed here is the take length that reaches the preview as actualRecordTime.
        record.onVolumeChanged(40, 6000);
        record.onRecordFinished();
        View next = record.findViewById(R.id.stv_next);
        // After a 6 s take, "next" shows and audition is enabled.
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(record.findViewById(R.id.ib_audition).isEnabled());

        next.performClick();
        Intent preview = shadowOf(record).getNextStartedActivity();
        assertEquals(FCPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(6000, preview.getIntExtra("actualRecordTime", 0));
    }

    @Test
    public void aTakeStoppedAtOnceIsTooShort() {
        FcUsers.signUp("短录音");
        FCRecordActivity record = FcUsers.open(FCRecordActivity.class, null);
        View button = record.findViewById(R.id.ib_record);
        // The second click stops the take at once, well under the 5 s minimum named in the toast.
        button.performClick();
        FcUsers.idle();
        button.performClick();
        FcUsers.idle();

        assertEquals("录音时长不能低于5S哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, record.findViewById(R.id.stv_next).getVisibility());
        // The take is rejected, "next" stays hidden, and the record button stays enabled for a new
        // try.
        assertTrue(button.isEnabled());
    }

    @Test
    public void previewMixesTheTakeAndOffersMusicThenHandsTheMixToPublish() throws Exception {
        FcUsers.signUp("预览人");
        recording("tempVoice.pcm");
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), FCPreviewActivity.class)
                .putExtra("actualRecordTime", 6000);
        FCPreviewActivity preview = FcUsers.open(FCPreviewActivity.class, intent);
        assertEquals("00:06", ((TextView) preview.findViewById(R.id.tv_total_time)).getText().toString());

        File mix = null;
        // Waits up to 400 × 5 ms = 2 s for a composeVoice* file that has reached its full size: 44
        // bytes more than the take.
        for (int i = 0; i < 400 && (mix == null || mix.length() < 44 + PCM_BYTES); i++) {
            Thread.sleep(5);
            File[] files = new File(AudioConstants.RECORD_DIR).listFiles((d, n) -> n.startsWith("composeVoice"));
            if (files != null && files.length > 0) mix = files[0];
        }
        assertNotNull(mix);
        // Runs the main looper so the preview acts on the finished mix.
        FcUsers.idle();

        preview.findViewById(R.id.tv_select_music).performClick();
        Intent music = FcUsers.started(preview, FCAddBgmActivity.class);
        FCAddBgmActivity bgm = FcUsers.open(FCAddBgmActivity.class, music);
        FcUsers.idle();
        RecyclerView groups = bgm.findViewById(R.id.recycler_view);
        // The music screen lists two groups from the server.
        assertEquals(2, ((BaseQuickAdapter) groups.getAdapter()).getData().size());

        preview.findViewById(R.id.stv_next).performClick();
        Intent publish = FcUsers.started(preview, FCPublishActivity.class);
        assertEquals(mix.getPath(), publish.getStringExtra("composeVoiceUrl"));
        // Publish receives the path of the full mix file, not the raw take.
        assertEquals(44 + PCM_BYTES, new File(publish.getStringExtra("composeVoiceUrl")).length());
    }

    @Test
    public void publishUploadsTheMixAndSavesTheWork() throws IOException {
        State.User me = FcUsers.signUp("发布人");
        // Only the file's bytes matter for publishing, so a PCM file under an .mp3 name stands as
        // the mix.
        File mix = recording("composeVoice1.mp3");
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), FCPublishActivity.class)
                .putExtra("duration", 6000).putExtra("composeVoiceUrl", mix.getPath()).putExtra("coverUrl", me.avatar);
        FCPublishActivity publish = FcUsers.open(FCPublishActivity.class, intent);

        ((EditText) publish.findViewById(R.id.edit_content)).setText("第一首");
        publish.findViewById(R.id.fl_publish).performClick();
        FcUsers.idle();

        State.Work saved = null;
        // Finds the new work by its author's uid among the server's works.
        for (State.Work w : FcUsers.server().state.works.values()) if (w.uid == me.uid) saved = w;
        assertNotNull(saved);
        assertEquals("第一首", saved.content);
        assertEquals(6, saved.duration);
        assertEquals(me.avatar, saved.cover);
        // The uploaded file is stored under the last segment of the work's URL, and its size
        // equals the file sent.
        assertEquals(PCM_BYTES, FcUsers.server().state.files.get(saved.url.substring(saved.url.lastIndexOf('/') + 1)).length);
        assertTrue(publish.isFinishing());
        // Publishing closes the screen with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(publish).getResultCode());
    }
}
