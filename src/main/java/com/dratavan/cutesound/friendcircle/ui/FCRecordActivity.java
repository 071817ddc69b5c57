/*
 * Records a voice clip of up to about 60 seconds, lets the user play it back or discard it, and
 * passes its length on to FCPreviewActivity. The first tap on the record button starts
 * AudioRecorder writing to a fixed PCM path, along with a 100 ms tick timer that drives the
 * progress ring and the clock. A second tap, the timer's end or destruction stops the recorder.
 * AudioRecorder then calls back with volume updates, a too-short notice or a finish, and these
 * callbacks move the screen between its idle, recording and recorded states. An OK result under
 * the request code checked in onActivityResult closes this screen with RESULT_OK as well.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.composeaudio.config.AudioConstants;
import com.czt.composeaudio.core.AudioRecorder;
import com.czt.composeaudio.listener.RecordListener;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.friendcircle.helper.PcmAudioPlayer;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.widget.CircleBarView;
import com.dratavan.cutesound.friendcircle.widget.WaveLineView;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class FCRecordActivity extends BaseActivity implements RecordListener, PcmAudioPlayer.PlaybackListener, CircleBarView.OnProgressCompleteListener {
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.stv_next)
    TextView stvNext;
    @BindView(R.id.wave_recorder_view)
    WaveLineView waveRecorderView;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.circle_bar)
    CircleBarView circleBar;
    @BindView(R.id.wave_view)
    ImageView waveView;
    @BindView(R.id.ib_record)
    ImageButton ibRecord;
    @BindView(R.id.ib_audition)
    ImageButton ibAudition;
    @BindView(R.id.ib_delete)
    ImageButton ibDelete;


    /**
     * initViews sets this formatter to UTC so that elapsed milliseconds format as a plain mm:ss.
     * In a zone with a half-hour offset the minutes would otherwise shift.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    private String voicePath;
    /**
     * Copied from recordingSeconds when recording finishes, then sent to the preview screen.
     */
    private int recordedDuration;
    /**
     * Decides what the record button does next; it is set on start and in onRecordStart, and
     * cleared in stopRecording.
     */
    private boolean recording;
    private Disposable timerDisposable;
    /**
     * Controls whether onBackPressed asks for confirmation; it is true from onRecordFinished until
     * resetRecordUi.
     */
    private boolean hasRecording;
    /**
     * Last positive duration reported by the recorder's volume callback.
     */
    private int recordingSeconds;
    private PcmAudioPlayer player;
    /**
     * Drives the simulated waveform during playback and is replaced on each onPlayStart.
     */
    private Disposable waveDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_record);
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this, false);
        FCPlayerManager.stop();
        player = new PcmAudioPlayer();
        player.setListener(this);
        initViews();
        recordingSeconds = 0;
        // Every recording overwrites this same file, which the audition button plays back.
        voicePath = AudioConstants.RECORD_DIR + "tempVoice.pcm";
    }

    private void initViews() {
        tvTitle.setText("录音");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Matches the 600 ticks of the record timer, so the ring is full when the timer ends.
        circleBar.setMaxNum(600.0f);
        circleBar.setOnProgressCompleteListener(this);
        ibDelete.setEnabled(false);
        ibAudition.setEnabled(false);
        waveRecorderView.startAnim();
        // Volume 0 draws a flat line until the recorder reports levels.
        waveRecorderView.setVolume(0);
    }

    @OnClick({R.id.iv_back, R.id.stv_next, R.id.ib_record, R.id.ib_audition, R.id.ib_delete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.stv_next:
                // Sends the length captured at finish; the outcome of the next step is handled in
                // onActivityResult.
                FCPreviewActivity.start(this, recordedDuration);
                break;
            case R.id.ib_record:
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
            case R.id.ib_audition:
                player.play(voicePath);
                break;
            case R.id.ib_delete:
                // Only a confirmed delete resets the screen to idle.
                getDialogManager().showOkCancelDialog("确定要删除吗？", true, () -> resetRecordUi());
                break;
            default:
                break;
        }
    }

    private void startRecording() {
        recording = true;
        waveView.setVisibility(View.GONE);
        circleBar.setVisibility(View.VISIBLE);
        ibDelete.setEnabled(false);
        ibAudition.setEnabled(false);
        ibRecord.setImageResource(R.drawable.fc_stop_00);
        AudioRecorder.start(voicePath, this);
        // A leftover timer would keep driving the ring and could stop the new recording through
        // its doFinally.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // Emits 1 to 600, the first after 1 ms and then every 100 ms, so tick n stands for n × 100
        // ms. Tick 150 shows 00:15, and tick 600 reaches 60 s and completes. Completion and
        // disposal both run doFinally, which stops the recorder.
        timerDisposable = Observable.intervalRange(1, 600, 1, 100, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(AudioRecorder::stop)
                .subscribe(aLong -> {
                    circleBar.setProgressNum(aLong);
                    tvRecordTime.setText(timeFormat.format(aLong * 100));
                });
    }

    private void stopRecording() {
        recording = false;
        // Disposing also fires the timer's doFinally stop, so the recorder is stopped from both
        // paths.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        AudioRecorder.stop();
    }

    @Override
    public void onRecordStart() {
        recording = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result under request code 64176 is acted on, and this screen then reports
            // OK and closes too.
            if (requestCode == 64176) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onVolumeChanged(int volume, long duration) {
        waveRecorderView.setVolume(volume);
        // Non-positive durations are ignored, so the last positive value is kept.
        if (duration > 0) {
            recordingSeconds = (int) duration;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an unfinished recording and its timer when the screen goes away.
        stopRecording();
    }

    @Override
    public void onRecordTooShort() {
        ToastUtils.show("录音时长不能低于5S哦~");
        // A recording below the minimum is handled the same way as a confirmed delete.
        resetRecordUi();
    }

    @Override
    public void onRecordFinished() {
        // The length comes from the last volume callback, not from the timer ticks.
        recordedDuration = recordingSeconds;
        hasRecording = true;

        ibDelete.setEnabled(true);
        ibAudition.setEnabled(true);
        waveView.setVisibility(View.VISIBLE);
        circleBar.setVisibility(View.GONE);
        // The record button stays disabled until resetRecordUi. The cast below needs this resource
        // to be an AnimationDrawable, and it must be set before getDrawable is read.
        ibRecord.setImageResource(R.drawable.anim_stop_record);
        ibRecord.setEnabled(false);
        stvNext.setVisibility(View.VISIBLE);
        waveRecorderView.setVolume(0);
        ((AnimationDrawable) ibRecord.getDrawable()).start();
    }

    void resetRecordUi() {
        hasRecording = false;
        stvNext.setVisibility(View.GONE);
        player.stop();
        ibRecord.setEnabled(true);
        ibRecord.setImageResource(R.drawable.ic_fc_record);
        ibDelete.setEnabled(false);
        ibAudition.setEnabled(false);
        circleBar.setVisibility(View.GONE);
        tvRecordTime.setText("00:00");
        waveRecorderView.setVolume(0);
    }

    @Override
    public void onPlayStart() {
        waveRecorderView.startAnim();
        if (waveDisposable != null) {
            waveDisposable.dispose();
        }
        // Playback supplies no volume data, so every 50 ms the wave gets a random level from 0 to
        // 99. Disposing the previous stream first keeps only one stream running.
        waveDisposable = Observable.interval(0, 50, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    waveRecorderView.setVolume((int) (Math.random() * 100));
                });
    }

    @Override
    public void onPlayStop() {
        if (waveView != null) {
            waveRecorderView.setVolume(0);
        }
        if (waveDisposable != null) {
            waveDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        if (hasRecording) {
            // Declining the dialog keeps the screen open, while confirming runs the normal back
            // handling.
            getDialogManager().showOkCancelDialog("确定要放弃录音吗？", true, () -> super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    final void superOnBackPressed() {
        super.onBackPressed();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FCRecordActivity.class);
        context.startActivity(intent);
    }
}
