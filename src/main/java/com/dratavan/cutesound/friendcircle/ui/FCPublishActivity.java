/*
 * Lets the user publish a recorded voice clip with a cover image and a text caption in which
 * friends can be mentioned. The caller passes the duration, the local clip path and the cover URL
 * through start, and onCreate reads them back and connects a MentionHelper to the caption field.
 * Mention picks come back through onActivityResult, and caption edits flow through that helper.
 * Tapping publish uploads the clip, then saves the work with the returned URL, the mentioned
 * accounts and the caption; only a successful save sets RESULT_OK before closing. Playback goes
 * through the shared FCPlayerManager, which this screen stops on entry and on pause.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.composeaudio.core.AudioFileUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.friendcircle.callback.ListenerDispatch;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.helper.MentionHelper;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;

public class FCPublishActivity extends BaseActivity implements AitTextChangeListener, PlayerListener {
    @BindView(R.id.iv_back)
    ImageButton ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.stv_action)
    TextView stvAction;
    @BindView(R.id.iv_cover)
    RoundedImageView ivCover;
    @BindView(R.id.iv_play_or_pause)
    ImageView ivPlayOrPause;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.fl_publish)
    FrameLayout flPublish;
    /**
     * Local path of the clip to upload and play; it is deleted from disk only after a successful
     * save.
     */
    private String voiceUrl;
    /**
     * Clip length from the launching Intent, or -1 when the extra is absent; it is divided by 1000
     * before saving.
     */
    private int duration;
    private MentionHelper presenter;
    private String coverUrl;

    /**
     * Launches for a result, so the caller receives RESULT_OK under request code 65520 once
     * publishing succeeds. The extra keys here must match the ones read in onCreate.
     */
    public static void start(Activity activity, int duration, String composeVoiceUrl, String coverUrl) {
        Intent intent = new Intent(activity, FCPublishActivity.class);
        intent.putExtra("duration", duration);
        intent.putExtra("composeVoiceUrl", composeVoiceUrl);
        intent.putExtra("coverUrl", coverUrl);
        activity.startActivityForResult(intent, 65520);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_publish);
        ButterKnife.bind(this);
        StatusBarUtil.StatusBarLightMode(this, false);
        // Halts any clip still playing through the shared player before this screen uses it.
        FCPlayerManager.stop();
        presenter = new MentionHelper();
        presenter.register();
        presenter.setTextChangeListener(this);
        // Caption edits reach the mention helper through its watcher, and the helper calls back
        // into onTextAdd and onTextDelete to change the text.
        editContent.addTextChangedListener(presenter.getAitManager());
        duration = getIntent().getIntExtra("duration", -1);
        voiceUrl = getIntent().getStringExtra("composeVoiceUrl");
        coverUrl = getIntent().getStringExtra("coverUrl");
        ImageLoadUtils.loadImage(this, coverUrl, ivCover);
        stvAction.setVisibility(View.GONE);
        tvTitle.setText("发布");
    }

    @SuppressLint("CheckResult")
    private void publish() {
        // The dialog stays up through both the upload and the save; it is dismissed when either
        // fails or the save succeeds.
        getDialogManager().showProgressDialog(this, "发布中,请稍后...");
        // The upload result arrives as a pair in which exactly one side is set. A failure shows
        // the error and keeps the local file, while a URL moves on to the save step.
        FileModel.get().uploadFile(voiceUrl)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((url, throwable) -> {
                    if (throwable != null) {
                        showUploadError();
                        throwable.printStackTrace();
                    } else {
                        submitWorks(url);
                    }
                });
    }

    private void showUploadError() {
        LogUtils.debug("上传录音失败");
        getDialogManager().dismissDialog();
        ToastUtils.show("上传录音失败");
    }

    @SuppressLint("CheckResult")
    private void submitWorks(String url) {
        // duration / 1000 truncates toward zero, so 15999 becomes 15 and the missing-extra value
        // -1 becomes 0.
        FCModel.get().worksSave(coverUrl, url, duration / 1000, presenter.joinAccounts(),
                true, null, null, editContent.getText().toString(), true)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(response -> {
                    // Mention state is cleared only after the server accepts the work, so a failed
                    // save keeps the picked friends for another attempt.
                    presenter.reset();
                    getDialogManager().dismissDialog();
                    setResult(RESULT_OK);
                    finish();
                    ToastUtils.show("提交成功，可到个人主页去查看发布状态！");
                    // The local clip is removed last; on either failure path it stays on disk so
                    // publish can be tapped again.
                    AudioFileUtils.deleteFile(voiceUrl);
                }, throwable -> {
                    throwable.printStackTrace();
                    getDialogManager().dismissDialog();
                    ToastUtils.show("发布失败");
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_play_or_pause, R.id.fl_publish, R.id.tv_at})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_play_or_pause:
                // Each tap first hands the clip to the shared player and registers this screen as
                // its listener. The isPlaying state then decides whether this tap stops or starts
                // playback and which icon is shown.
                FCPlayerManager.play(voiceUrl);
                FCPlayerManager.setListener(this);
                if (FCPlayerManager.isPlaying()) {
                    FCPlayerManager.stop();
                    ivPlayOrPause.setImageResource(R.drawable.ic_fc_play);
                } else {
                    FCPlayerManager.start();
                    ivPlayOrPause.setImageResource(R.drawable.ic_fc_stop);
                }
                break;
            case R.id.fl_publish:
                publish();
                break;
            case R.id.tv_at:
                // The picked friends come back through onActivityResult.
                PublicChatHallAitFriendsActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including ones not from the mention picker, goes to the helper, which
        // decides by request code whether to act.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompletion() {
        // Playback ended by itself, so the button returns to its play icon.
        ivPlayOrPause.setImageResource(R.drawable.ic_fc_play);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-playback stops the shared player and detaches this activity as
        // its listener.
        if (FCPlayerManager.isPlaying()) {
            FCPlayerManager.stop();
            FCPlayerManager.setListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        presenter.unregister();
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        // Applies text the mention helper inserts, such as a picked friend's name, at the given
        // offset.
        editContent.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Editable.replace with an empty string removes the characters between the two offsets,
        // excluding the end offset.
        editContent.getEditableText().replace((start), (start + length) - 1, "");
    }

    /**
     * Player events are forwarded to ListenerDispatch with this activity as the source; onStopped
     * is reported there as a completion.
     */
    @Override
    public void onProgress(long progress) {
        ListenerDispatch.notifyProgress(this, progress);
    }

    @Override
    public void onError(String msg) {
        ListenerDispatch.notifyError(this, msg);
    }

    @Override
    public void onPrepared() {
        ListenerDispatch.notifyPrepared(this);
    }

    @Override
    public void onStopped() {
        ListenerDispatch.notifyCompletion(this);
    }
}
