/*
 * Runs the preview step after a voice recording. On open it mixes the recorded voice into
 * composedPath, then plays it with a spinning cover, a wave view and a progress bar. Each mix call
 * passes this activity as its listener: a() starts playback, b() and d() show a failure toast, and
 * c() moves from the background-music pass to the voice pass. A volume change or a newly picked
 * track reruns the mix into the same composedPath. The cover can be replaced from the camera or
 * the gallery and is uploaded, and its URL goes with the mix to the publish screen.
 */
package com.dratavan.cutesound.friendcircle.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.czt.composeaudio.e.a;
import com.czt.composeaudio.e.b;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.friendcircle.callback.ListenerDispatch;
import com.dratavan.cutesound.friendcircle.callback.PlayerListener;
import com.dratavan.cutesound.friendcircle.helper.FCPlayerManager;
import com.dratavan.cutesound.friendcircle.helper.RotateAnimUtils;
import com.dratavan.cutesound.friendcircle.widget.FCWaveView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.file.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FCPreviewActivity extends TakePhotoActivity implements a, b, PlayerListener {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.stv_next)
  TextView stvNext;
  @BindView(R.id.iv_blur_bg)
  ImageView ivBlurBg;
  @BindView(R.id.iv_play)
  ImageView ivPlay;
  @BindView(R.id.wave_view)
  FCWaveView waveView;
  @BindView(R.id.iv_cover)
  CircleImageView ivCover;
  @BindView(R.id.tv_record_time)
  TextView tvRecordTime;
  @BindView(R.id.tv_total_time)
  TextView tvTotalTime;
  @BindView(R.id.ll_time)
  LinearLayout llTime;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  /**
   * Null until a track comes back from the music picker. While it is empty, every remix is
   * voice-only.
   */
  private String bgmPath;
  private String tempVoicePath;
  private String avatarUrl;

  /**
   * format reads the int millisecond count as an instant since the epoch. In UTC that instant
   * starts at 00:00, so 75000 prints as "01:15" with no local zone offset added to the minutes.
   */
  private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
  {
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }
  /**
   * Milliseconds, as passed to start. It is 0 when the extra is missing.
   */
  private int recordTime;
  private String composedPath;
  private String decodedPath;
  /**
   * 跳转到预览页面
   *
   * @param activity
   * @param actualRecordTime 录完之后的时间
   */
  public static void start(Activity activity, int actualRecordTime) {
    Intent starter = new Intent(activity, FCPreviewActivity.class);
    starter.putExtra("actualRecordTime", actualRecordTime);
    // The result returns to the caller's onActivityResult under this request code.
    activity.startActivityForResult(starter, 64176);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fc_preview);
    ButterKnife.bind(this);
    StatusBarUtil.StatusBarLightMode(this, false);
    initView();


  }

  public void initView() {
    recordTime = getIntent().getIntExtra("actualRecordTime", 0);
    tvTitle.setText("预览");
    // The animator is created only here, and resetPlayback, onClick and onDestroy all use it.
    animator = RotateAnimUtils.createRotation(ivCover);
    animator.start();
    waveView.setStyle(Paint.Style.STROKE);
    waveView.setColor(Color.WHITE);
    waveView.start();
    tvTotalTime.setText(timeFormat.format(recordTime));
    progressBar.setMax(recordTime);
    // Starts as the user's avatar and is replaced only by a successful cover upload. stv_next
    // forwards it as the cover.
    avatarUrl = UserSessionUtils.getCacheLoginUser().getAvatar();
    ImageLoadUtils.loadImage(this, UserSessionUtils.getCacheLoginUser().getAvatar(), ivCover);
    ImageLoadUtils.loadImageWithBlurTransformation(this, UserSessionUtils.getCacheLoginUser().getAvatar(), ivBlurBg);

    tempVoicePath = com.czt.composeaudio.d.a.b + "tempVoice.pcm";
    decodedPath = com.czt.composeaudio.d.a.b + "decodeFile.mp3";
    // The timestamp makes the name unique for each activity instance, but every later remix writes
    // to this same path, which is the file that gets played and published.
    composedPath = com.czt.composeaudio.d.a.b + "composeVoice" + CurrentTimeUtils.getCurrentTime() + ".mp3";

    // This dialog is dismissed by the callback that ends the mix: a() on success, b() or d() on
    // failure.
    getDialogManager().showProgressDialog(FCPreviewActivity.this, "处理中,请稍后...");
    // The first pass gives 0 as musicVolume because no background track has been chosen yet.
    composeVoice(0);


  }

  /**
   * 合成背景音乐
   */
  private void composeWithBgm() {
    getDialogManager().showProgressDialog(this, "背景音乐合成中,请稍后...");
    // recordTime / 1000 turns milliseconds into whole seconds by truncation, so 15800 gives 15. It
    // is paired with a start of 0.
    com.czt.composeaudio.c.a.a(bgmPath, decodedPath, 0, recordTime / 1000, this);
  }

  private void composeVoice(float musicVolume) {
    // The stored voice level is divided by 100, so a saved 80 becomes 0.8f. musicVolume arrives
    // already as a fraction.
    com.czt.composeaudio.c.a.a(tempVoicePath, decodedPath, composedPath, false
        , DemoCache.readVoiceProgress() / 100.f, musicVolume, 0, this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && requestCode == 65520) {
      setResult(RESULT_OK);
      finish();
    }
    if (resultCode == RESULT_OK && requestCode == 62851) {
      // TextUtils.isEmpty covers both a missing extra (null) and an empty string, and in either
      // case the current mix is left unchanged.
      bgmPath = data.getStringExtra("BgmFile");
      LogUtils.debug("musicFileUrl=" + bgmPath);
      if (!TextUtils.isEmpty(bgmPath)) {
        composeWithBgm();
      }
    }
  }

  @Override
  public void c() {
    //背景音乐合成完成 开始合成人声
    composeVoice(DemoCache.readVoiceBackgroundProgress() / 100.f);
  }

  @Override
  public void d() {
    getDialogManager().dismissDialog();
    ToastUtils.show("合成失败!");
  }

  @Override
  public void a() {
    // Playback starts only after a finished mix, so the player opens the newly written
    // composedPath.
    resetPlayback();
    getDialogManager().dismissDialog();
  }

  @Override
  public void b() {
    getDialogManager().dismissDialog();
    ToastUtils.show("合成失败!");
  }

  @OnClick({R.id.iv_back, R.id.iv_cover, R.id.stv_next, R.id.tv_change_audio, R.id.tv_select_music, R.id.tv_reset_cover})
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_cover:
        // Tapping the cover toggles playback: stopping pauses the animator at its current angle,
        // and resuming goes through resetPlayback.
        if (FCPlayerManager.isPlaying()) {
          FCPlayerManager.stop();
          ivPlay.setVisibility(View.VISIBLE);
          waveView.stop();
          animator.pause();
        } else {
          resetPlayback();
        }
        break;
      case R.id.stv_next:
        FCPublishActivity.start(this, recordTime, composedPath, avatarUrl);
        break;

      case R.id.tv_change_audio:
        StatUtil.onEvent("adjust_sound","萌圈_调声音");
        FCVolumeDialog fcVolumeDialog = new FCVolumeDialog(this);
        fcVolumeDialog.show();
        fcVolumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialogInterface) {
            // volumeChanged is a static flag on FCVolumeDialog. It is reset before remixing, so a
            // later dismissal with no changes does nothing.
            if (FCVolumeDialog.volumeChanged) {
              FCVolumeDialog.volumeChanged = false;
              // Without a background track only the voice is remixed. With one, composeWithBgm
              // runs first and the voice pass follows in c().
              if (TextUtils.isEmpty(bgmPath)) {
                getDialogManager().showProgressDialog(FCPreviewActivity.this, "处理中,请稍后...");
                composeVoice(0);
              } else {
                composeWithBgm();
              }
            }
          }
        });
        break;
      case R.id.tv_select_music:
        StatUtil.onEvent("change_music","萌圈_选音乐");
        FCAddBgmActivity.start(FCPreviewActivity.this);
        break;
      case R.id.tv_reset_cover:
        StatUtil.onEvent("change_cover","萌圈_换封面");
        ButtonItem buttonItem = new ButtonItem("拍照上传", () -> openCamera());
        ButtonItem buttonItem1 = new ButtonItem("本地相册", () -> {
          File file = FileHelper.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
          if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
          Uri imageUri = Uri.fromFile(file);
          CompressConfig config = new CompressConfig.Builder()
              .create();
          getTakePhoto().onEnableCompress(config, true);
          CropOptions cropOptions = new CropOptions.Builder()
              .setWithOwnCrop(true)
              .create();
          getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
        });
        List<ButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(buttonItem);
        buttonItems.add(buttonItem1);
        getDialogManager().showCommonPopupDialog(buttonItems, "取消", false);
        break;
    }
  }

  protected void resetPlayback() {
    animator.start();
    waveView.start();
    FCPlayerManager.play(composedPath);
    // The listener is attached before start, so updates from this run reach this activity.
    FCPlayerManager.setListener(this);
    FCPlayerManager.start();
    ivPlay.setVisibility(View.GONE);
  }


  @Override
  public void onCompletion() {
    ivPlay.setVisibility(View.VISIBLE);
  }

  @Override
  public void onProgress(long time) {
    // Adding 500 ms rounds to the nearest second, because mm:ss drops the fraction: 1499 shows
    // 00:01 and 1600 shows 00:02. The bar gets the same shifted value on the recordTime scale.
    tvRecordTime.setText(timeFormat.format(time + 500));
    if (progressBar != null) {
      progressBar.setProgress((int) time + 500);
    }
  }


  ObjectAnimator animator;

  @Override
  protected void onPause() {
    super.onPause();
    // Stopping playback and removing the listener keep playback and its callbacks from running on
    // after the screen is left.
    FCPlayerManager.stop();
    FCPlayerManager.setListener(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    animator.cancel();
    waveView.stop();
  }

  // 封面编辑
  PermissionActivity.PermissionCallback cameraPermissionCallback = () -> takePhotoFromCamera();

  // 检查 相机权限
  private void openCamera() {
    // takePhotoFromCamera runs only through this callback, so the camera opens only after CAMERA
    // permission is granted.
    checkPermission(cameraPermissionCallback, R.string.ask_camera, Manifest.permission.CAMERA);
  }

  // 到这里打开时。就已经有权限了。 获取 loaclUrl
  private void takePhotoFromCamera() {
    File file = FileHelper.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists())
      file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);
    CompressConfig config = new CompressConfig.Builder().create();
    // Only the camera path sets a size limit (250 * 1000 = 250000). The gallery path keeps the
    // builder's default.
    config.setMaxSize(250 * 1000);
    getTakePhoto().onEnableCompress(config, false);
    CropOptions cropOptions = new CropOptions.Builder()
        .setWithOwnCrop(true)
        .create();
    getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
  }

  @SuppressLint("CheckResult")
  public void onUploadSuccess(String url) {
    avatarUrl = url;

    ImageLoadUtils.loadImage(this, avatarUrl, ivCover);
    ImageLoadUtils.loadImageWithBlurTransformation(this, avatarUrl, ivBlurBg);
    getDialogManager().dismissDialog();
  }

  public void onUploadError(String errorMessage) {
    toast("上传失败");
    getDialogManager().dismissDialog();
  }

  @SuppressLint("CheckResult")
  @Override
  public void takeSuccess(TResult result) {
    // 上传裁剪后的封面图片
    getDialogManager().showProgressDialog(this, "请稍后");
    // The compressed file is uploaded, not the raw capture. bindToLifecycle ties the subscription
    // to this activity's lifecycle.
    FileModel.get().uploadFile(result.getImage().getCompressPath())
        .compose(this.bindToLifecycle())
        .compose(RxHelper.handleSchedulers())
        .doOnError(throwable -> {
          // The error path reaches onUploadError, which dismisses the progress dialog opened above
          // and keeps the previous avatarUrl.
          onUploadError(throwable.getMessage());
        })
        .subscribe(this::onUploadSuccess);
  }

  @Override
  public void takeFail(TResult result, String msg) {
    toast(msg);
  }

  /**
   * 返回时提示是否放弃编辑
   */
  @Override
  public void onBackPressed() {
    // Back always asks first; the screen is left only through superBackPressed.
    getDialogManager().showOkCancelDialog("确定要放弃编辑吗？", true, new PreviewConfirmListener(this));
  }

  /**
   * Runs the framework's back handling, which onBackPressed replaces. Package visibility lets
   * PreviewConfirmListener reach it.
   */
  final void superBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void a(int progress) {

  }

  @Override
  public void onError(String error) {
    // Player errors go to ListenerDispatch along with this activity, as do the prepare and stop
    // events below.
    ListenerDispatch.notifyError(this, error);

  }

  @Override
  public void b(int volumeLevel) {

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
