/*
 * Lets the user record a short voice clip by holding a button, play it back, and save it as the
 * current user's profile voice. Touch events on the record button start and stop recording through
 * the shared AudioPlayAndRecordManager. The recorder callback then moves recordState between 0, 1
 * and 2, and updateViews redraws the controls for the new state. Saving uploads the file and sends
 * the returned URL and the duration in a user-info update. An EventBus event then hands them back
 * to the caller as the activity result and closes the screen. The EventBus registration made in
 * init is undone in onDestroy, which also stops playback and releases the manager.
 */
package com.dratavan.cutesound.audio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.VoiceRecordBinding;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateErrorEvent;
import com.dratavan.xchat_android_core.user.event.RequestUserInfoUpdateEvent;
import com.dratavan.xchat_android_library.annotation.ContentLayout;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ContentLayout(R.layout.activity_audiorecord)
public class AudioRecordActivity extends BaseBindingActivity<VoiceRecordBinding>{

    /**
     * Fetched from the manager each time recording starts, and destroyed and cleared on retry;
     * start and stop calls go through audioManager rather than this handle.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;
    private AudioPlayAndRecordManager audioManager;//音频管理器
    /**
     * Set only by onRecordSuccess; save and try-listen both do nothing while it is null.
     */
    private File audioFile;
    /**
     * Holds the URL returned by the upload rather than a local path; it is sent in the profile
     * update and returned as AUDIO_FILE.
     */
    private String audioPath;
    /**
     * Whole seconds rounded from the recorder's milliseconds; used in the profile update and
     * returned as AUDIO_DURA.
     */
    private int audioDuration;
    private int recordState = 0;  //0 未开始录音 1 正在录音 2录音完成

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        audioManager = AudioPlayAndRecordManager.getInstance();
        // playListener is a field initializer, so it already exists when init hands it to the
        // player; it keeps the try-listen icon in step with playback.
        audioPlayer = audioManager.getAudioPlayer(null, playListener);
        setListeners();
    }

    private void setListeners() {
        mBinding.llRecord.setOnClickListener(this);
        mBinding.ivTryListen.setOnClickListener(this);
        mBinding.ivRetryRecord.setOnClickListener(this);
        mBinding.ivRecordSave.setOnClickListener(this);
        // Press and hold records: DOWN starts and UP stops. Returning true for DOWN lets the view
        // keep receiving the rest of the gesture, including the UP.
        mBinding.ivRecord.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording is refused while a room is open. Confirming only exits the room
                    // and does not start recording, so the user has to press again.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null){
                        getDialogManager().showOkCancelDialog("当前正在房间无法录音，是否关闭房间？",true,new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOk() {
                                AvRoomModel.get().exitRoom(null);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else {
                        startRecording();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // recordState is not changed here; it is left for recordCallback to update.
                    audioManager.stopRecord(false);
                    return true;
                default:
                    return false;
            }
        });

        mBinding.ivBack.setOnClickListener((View v) ->{
            finish();
        });


    }


    /**
     * -1 means no tick has arrived since startTimer last reset it.
     */
    long  recordSeconds = -1;

    /**
     * Counts ticks instead of reading elapsed time. The first tick takes the base, which
     * startTimer set to 0, and later ticks add one each. At 11 the recording is stopped and
     * nothing is drawn, so the display tops out at 00:10. For example, 7 becomes "00:07" and 10
     * becomes "00:10".
     */
    Chronometer.OnChronometerTickListener tickListener = (Chronometer chronometer) ->  {
        if (recordSeconds == -1)
            recordSeconds = chronometer.getBase();
        else
            recordSeconds++;
        if (recordSeconds > 10) {
            //自动停止录音
            audioManager.stopRecord(false);
        } else {
            String seconds;
            if (recordSeconds < 10) {
                seconds = "00:0" + recordSeconds;
            } else {
                seconds = "00:" + recordSeconds;
            }
            chronometer.setText(seconds);
        }
    };

    /**
     * 开始录音
     */
    private void startRecording() {
        // Only state 0 starts a recording. In state 2, where a clip is recorded but not saved, a
        // press does nothing until retry resets the state to 0.
        if (recordState == 1) {
            toast("已经在录音...");
        } else if (recordState == 0) {
            // State and views are switched before the recorder is obtained, so the controls change
            // at once.
            recordState = 1;
            updateViews(recordState);
            startTimer();
            audioRecorder = audioManager.getAudioRecorder(this, recordCallback);
            audioManager.startRecord();
        }
    }

    private void startTimer() {
        mBinding.chronometer.setVisibility(View.VISIBLE);
        mBinding.chronometer.setFormat("");
        recordSeconds = -1;
        mBinding.chronometer.setOnChronometerTickListener(tickListener);
        // A base of 0 makes the first tick seed recordSeconds with 0.
        mBinding.chronometer.setBase(0);
        mBinding.chronometer.start();
    }


    /**
     * Each branch sets every control it touches so the result does not depend on the previous
     * state; only state 2 also stops the chronometer.
     */
    private void updateViews(int state) {
        if (state == 0) {
            //未开始录音
            mBinding.ivRecord.setVisibility(View.VISIBLE);  //显示按钮
            mBinding.ivRecordSave.setVisibility(View.GONE);
            mBinding.tvState.setVisibility(View.VISIBLE);
            mBinding.tvState.setText("长按录音");
            mBinding.chronometer.setVisibility(View.GONE);  //计时器
            mBinding.ivRetryRecord.setVisibility(View.GONE);
            mBinding.ivTryListen.setVisibility(View.GONE);
        } else if (state == 1) {
            //正在录音
            mBinding.ivRecord.setVisibility(View.VISIBLE);  //显示按钮
            mBinding.ivRecordSave.setVisibility(View.GONE);
            mBinding.tvState.setVisibility(View.VISIBLE);
            mBinding.tvState.setText("正在录音...");
            mBinding.chronometer.setVisibility(View.VISIBLE);  //显示计时器
            mBinding.ivRetryRecord.setVisibility(View.GONE);
            mBinding.ivTryListen.setVisibility(View.GONE);
        } else if (state == 2) {
            //录音完成
            mBinding.ivRecord.setVisibility(View.GONE);
            mBinding.ivRecordSave.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            mBinding.tvState.setVisibility(View.INVISIBLE);     //隐藏状态提示
            mBinding.ivRetryRecord.setVisibility(View.VISIBLE);
            mBinding.chronometer.setVisibility(View.GONE);
            mBinding.chronometer.stop();
            mBinding.ivTryListen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录制回调
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {

        @Override
        public void onRecordReady() {
            Log.d("AudioRecordActivity", "onRecordReady");
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            Log.d("AudioRecordActivity", "onRecordStart : " + audioFile.getPath() + "type: " + recordType.name());
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLengthInMs,RecordType type) {

            // Rounds to whole seconds: 2600 ms gives 2.6 and then 3, and 400 ms gives 0.
            audioDuration = (int) Math.round((audioLengthInMs / 1000.0));
            Log.d("AudioRecordActivity", "onRecordSuccess : " + audioFile.getPath() + "lenth  ：" + audioDuration + "type : " + type.name());
            toast("录制完成");
            // Qualified because the callback parameter has the same name as the field.
            AudioRecordActivity.this.audioFile = audioFile;
            recordState = 2;
            updateViews(recordState);
        }

        @Override
        public void onRecordFail() {
            Log.d("AudioRecordActivity", "onRecordFail");
            toast("录制失败,录音时间过短");
            // Back to 0 so a new press can start another recording.
            recordState = 0;
            updateViews(recordState);
        }

        @Override
        public void onRecordCancel() {
            Log.d("AudioRecordActivity", "onRecordCancel");
            // A cancel also returns to 0, just as a failure does.
            recordState = 0;
            updateViews(recordState);
        }

        @Override
        public void onRecordReachedMaxTime(int maxTimeInMs) {
            Log.d("AudioRecordActivity", "onRecordReachedMaxTime");
            Math.round(maxTimeInMs / 1000.0);
            toast("录音时间过长");
        }

    };

    /**
     * 播放监听
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
            Log.d("AudioRecordActivity", "onPrepared");
            // Pause icon while audio is prepared or playing; every end, interrupt or error
            // restores the play icon.
            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen_pause);
        }

        @Override
        public void onCompletion() {
            Log.d("AudioRecordActivity", "onCompletion");
            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onInterrupt() {
            Log.d("AudioRecordActivity", "onInterrupt");
            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onError(String s) {
            Log.d("AudioRecordActivity", "onError :" + s);
            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onPlaying(long l) {
            Log.d("AudioRecordActivity", "onPlaying :" + l);
            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen_pause);
        }
    };

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_save:
                //上传录音
                if (audioFile != null) {
                    // The progress dialog stays up until the upload fails or one of the two update
                    // events arrives.
                    getDialogManager().showProgressDialog(AudioRecordActivity.this, "请稍后...");
                    // bindToLifecycle ties the upload subscription to this activity's lifecycle.
                    // The two-argument subscriber receives either a URL or an error.
                    FileModel.get().uploadFile(audioFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .subscribe((String url, Throwable error) -> {
                                if (error != null) {
                                    showUploadFailed();
                                } else {
                                    uploadAudioInfo(url);
                                }
                            });
                }
                break;
            case R.id.iv_retry_record:
                //重录
                recordState = 0;
                updateViews(recordState);
                if (audioRecorder != null) {
                    audioRecorder.destroyAudioRecorder();
                    audioRecorder = null;
                }
                break;
            case R.id.iv_try_listen:
                //播放录音
                if (!audioManager.isPlaying()) {
                    if (audioFile != null) {
                        if (audioFile.exists()) {
                            XLogUtil.log("AudioRecordActivity", "play audioFilePath: " + audioFile.getPath());
                            audioPlayer.setDataSource(audioFile.getPath());
                            audioManager.play();
                            //播放录音
                            mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen_pause);
                        }
                    }
                } else {
                    audioManager.stopPlay();
                    mBinding.ivTryListen.setImageResource(R.drawable.icon_try_listen);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
        if (audioManager.isPlaying())
            audioManager.stopPlay();
        if (playListener != null) {
            playListener = null;
        }
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager != null) {
            //释放
            audioManager.release();
        }
        super.onDestroy();
    }

    /**
     * Builds a UserInfo carrying only uid, voice URL and duration for the update request.
     */
    public void uploadAudioInfo(String url){
        audioPath = url;
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setUserVoice(audioPath);
        userInfo.setVoiceDura(audioDuration);
        // Subscribed with no handlers, so this screen reacts to the outcome only through the two
        // @Subscribe methods below.
        UserModel.get().requestUpdateUserInfo(userInfo)
                .subscribe();
    }

    public void showUploadFailed(){
        toast("上传失败");
        getDialogManager().dismissDialog();
    }


    /**
     * Runs on the main thread. It resets the screen, returns the uploaded URL and duration to the
     * caller, and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdate(RequestUserInfoUpdateEvent event) {
        recordState = 0;
        updateViews(recordState);
        getDialogManager().dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("AUDIO_FILE",audioPath);
        intent.putExtra("AUDIO_DURA",audioDuration);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestUserInfoUpdateError(RequestUserInfoUpdateErrorEvent event) {
        // Shows the event's message and closes the progress dialog, leaving the recording in place
        // so saving can be tried again.
        toast(event.getData());
        getDialogManager().dismissDialog();
    }

}
