/*
 * Screen where a newly signed-in user completes a profile: nickname, birthday, avatar, an extra
 * code field, and the gender passed in by the launcher. When third-party login info exists, the
 * nickname (cut to 15 characters), the avatar URL and a default birthday taken from the fixed
 * millisecond value in data are filled in. The save button checks nickname and birthday, then
 * either uploads a picked or captured photo first, with onUpload calling commit, or reuses the
 * third-party or stored avatar URL and calls commit directly. commit sends the profile with any
 * linked share and room info through UserModel, and the outcome is handled by the EventBus
 * subscribers registered in onCreate and unregistered in onDestroy.
 */
package com.dratavan.cutesound.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.UserEditBinding;
import com.dratavan.cutesound.common.permission.PermissionActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.utils.InvisibleCharUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.linked.LinkedModel;
import com.dratavan.xchat_android_core.linked.bean.LinkedInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CurrentUserInfoCompleteFailEvent;
import com.dratavan.xchat_android_library.utils.DateUtil;
import com.dratavan.xchat_android_library.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.file.FileUtil;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends TakePhotoActivity so camera and gallery results return through takeSuccess and takeFail,
 * and acts as the listener for the birthday date picker.
 */
public class AddUserInfoActivity extends TakePhotoActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = "AddUserInfoActivity";
    private static final String CAMERA_PREFIX = "picture_";

    private UserEditBinding addinfoBinding;
    /**
     * Gender read from the launch intent, 0 when the extra is absent; sent unchanged as the
     * profile gender.
     */
    private int sexCode;

    private DatePickerDialog datePickerDialog;

    /**
     * Compressed image from the last successful take; when non-null, saving uploads it first and
     * it takes priority over any third-party avatar.
     */
    private File photoFile;
    private String birth;
    /**
     * Third-party avatar URL; when no photo was picked, a non-null value here replaces avatarUrl
     * before commit.
     */
    private String avatarUrlWX;
    private String avatarUrl;
    /**
     * Default birthday as epoch milliseconds, parsed both for the pre-filled text and for the
     * picker's starting date.
     */
    private String data = "757353600000";
    private static final String GENDER = "gender";
    /**
     * Set each time the camera is launched; the path actually used afterwards comes from
     * takeSuccess.
     */
    private File cameraOutFile;
    private String mCameraCapturingName;
    private static final String BMP_TEMP_NAME = "bmp_temp_name";


    /**
     * Stores the chosen gender under the GENDER extra, which init reads back into sexCode.
     */
    public static void start(Context context, int sex) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        intent.putExtra(GENDER, sex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        addinfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_addinfo2);
        // All layout clicks bound through the data binding go to onClick below.
        addinfoBinding.setClickListener(this);
        // 初始化标题栏
        initTitleBar("");
        mTitleBar.setDividerHeight(0);
        setSwipeBackEnable(false);
        //微信初始化信息展示
        addWXUserInfo();
        //初始化生日
        init();
        //订阅事件
        EventBus.getDefault().register(this);
    }

    //微信初始化信息展示
    private void addWXUserInfo() {
        ThirdUserInfo thirdUserInfo = AuthModel.get().getThirdUserInfo();
        // Without third-party info nothing is filled in here, so the user must supply birthday and
        // avatar before saving.
        if (thirdUserInfo != null) {
            avatarUrlWX = thirdUserInfo.getUserIcon();
            birth = TimeUtil.getDateTimeString(Long.valueOf(data), "yyyy-MM-dd");
            addinfoBinding.clickableView.setText(birth);

            //初始化昵称
            String userName = thirdUserInfo.getUserName();
            // A name longer than 15 characters keeps only its first 15, e.g. a 20-character name
            // keeps characters 0 to 14; shorter or empty names are set as they are.
            if (!StringUtil.isEmpty(userName) && userName.length() > 15) {
                addinfoBinding.nickEdit.setText(userName.substring(0, 15));
            } else {
                addinfoBinding.nickEdit.setText(userName);
            }
            //初始化头像
            ImageLoadUtils.loadAvatar(this, avatarUrlWX, addinfoBinding.avatarView);
        }
    }

    /**
     * 初始化生日
     */
    private void init() {
        sexCode = getIntent().getIntExtra(GENDER, 0);
        // The month from DateUtil is reduced by one to fit the picker's zero-based months, the
        // same offset onDateSet adds back.
        datePickerDialog = DatePickerDialog.newInstance(AddUserInfoActivity.this, DateUtil.getYear(Long.parseLong(data)), DateUtil.getMonth(Long.parseLong(data)) - 1, DateUtil.getDay(Long.parseLong(data)), true);
    }

    /**
     * 判断SD卡时候可用
     */
    public static boolean isExitSDCard() {
        // True only when external storage reports MEDIA_MOUNTED.
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                //昵称
                String nick = addinfoBinding.nickEdit.getText().toString();
                //生日
                String birth = addinfoBinding.clickableView.getText().toString();
                // The checks run in the order nickname, birthday, avatar. Invisible characters
                // are removed and whitespace is trimmed before the nickname check.
                if (InvisibleCharUtils.removeInvisibleChars(nick).trim().isEmpty()) {
                    Snackbar.make(addinfoBinding.getRoot(), "昵称不能为空！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                if (birth.trim().isEmpty()) {
                    Snackbar.make(addinfoBinding.getRoot(), "生日不能为空！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A locally picked photo is uploaded first and commit runs from onUpload once the
                // URL returns; if the upload fails, onUploadFail only dismisses the dialog and
                // shows a toast, so nothing is submitted.
                if (photoFile != null) {
                    getDialogManager().showProgressDialog(this, "正在上传请稍后...");
                    FileModel.get().uploadFile(photoFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .doOnError(throwable -> onUploadFail())
                            .subscribe(this::onUpload);
                } else {
                    // With no new photo, the third-party avatar is used if present; otherwise an
                    // avatarUrl already stored is required, and without one the user is asked to
                    // upload and nothing is sent.
                    if (avatarUrlWX != null) {
                        avatarUrl = avatarUrlWX;
                    } else if (StringUtils.isEmpty(avatarUrl)) {
                        Snackbar.make(addinfoBinding.getRoot(), "请上传头像！", Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    commit();
                }
                break;
            //选择时间
            case R.id.tv_birth:
                // Tapping while the picker is already shown closes it rather than opening a second
                // one.
                if (datePickerDialog.isAdded()) {
                    datePickerDialog.dismiss();
                } else {
                    datePickerDialog.setVibrate(true);
                    // The year range only limits what can be picked; onDateSet separately rejects
                    // birthdays under 18 years old.
                    datePickerDialog.setYearRange(1945, 2017);
                    // Any exception from show is caught and ignored, leaving the picker closed.
                    try {
                        datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                    } catch (Exception e) {
                    }
                }
                break;
            //上传头像
            case R.id.civ_avatar:
                // The camera option passes through the permission check first; the gallery option
                // starts the picker directly.
                ButtonItem buttonItem1 = new ButtonItem("拍照上传", () ->{
                    checkPermissionAndStartCamera();
                });
                ButtonItem buttonItem2=new ButtonItem("本地相册", () -> {
                    // A timestamped name keeps each pick in its own file, and missing parent
                    // folders are created before the URI goes to the picker.
                    File file = FileUtil.createImageUri(this, CAMERA_PREFIX + System.currentTimeMillis() + ".jpg");
                    if(!file.getParentFile().exists()){
                        file.getParentFile().mkdirs();
                    }
                    Uri fileUri = Uri.fromFile(file);
                    CompressConfig config = new CompressConfig.Builder().create();
                    getTakePhoto().onEnableCompress(config, true);
                    // Cropping uses the library's own crop screen, and compression is enabled so
                    // takeSuccess receives a compressed path.
                    CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
                    getTakePhoto().onPickFromGalleryWithCrop(fileUri,cropOptions);
                });
                List<ButtonItem> buttonItems=new ArrayList<>();
                buttonItems.add(buttonItem1);
                buttonItems.add(buttonItem2);
                getDialogManager().showCommonPopupDialog(buttonItems,"取消",false);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 提交信息
     */
    private void commit() {

        // Field values are read again at submit time; on the upload path this happens after the
        // upload returns, not at the moment of the tap.
        StatUtil.onEvent("login_information_click", "资料完善成功_完善资料的保存按钮");
        // Invisible characters are stripped again at submit time, as in the earlier check.
        String nick = InvisibleCharUtils.removeInvisibleChars(addinfoBinding.nickEdit.getText().toString());
        String birth = addinfoBinding.clickableView.getText().toString();
        // The profile carries the session uid, the birthday as the field's yyyy-MM-dd text, the
        // nick with invisible characters removed, the chosen avatar URL and the gender from the
        // intent.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setBirthStr(birth);
        userInfo.setNick(nick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(sexCode);
        getDialogManager().showProgressDialog(this, "请稍后...");

        // Share and room values default to empty strings when no linked info exists.
        String shareChannel = "";
        String shareUid = "";
        String roomUid = "";
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        if (linkedInfo != null) {
            shareChannel = linkedInfo.getChannel();
            roomUid = linkedInfo.getRoomUid();
            shareUid = linkedInfo.getUid();
        }

        // No result comes back here; the progress dialog stays up until one of the EventBus
        // subscribers below dismisses it. The last argument is the code field's text.
        UserModel.get().requestCompleteUserInfo(userInfo, shareChannel, shareUid, roomUid,addinfoBinding.codeEdit.getText().toString());
        // The statistics event carries the same three linkage values sent with the request.
        Map<String, String> params = new HashMap<>(3);
        params.put("shareChannel", shareChannel);
        params.put("shareUid", shareUid);
        params.put("roomUid", roomUid);
        StatisticManager.Instance().onEvent(this,
                StatisticsProtocol.Event.EVENT_COMPLETE, "补全", params);
    }

    /**
     * Request-code constants checked in onActivityResult; a NICK result carries the new nickname
     * in the contentNick extra.
     */
    public interface Method {
        int NICK = 2;
    }

    private void checkPermissionAndStartCamera() {
        // Asks for camera and storage permissions; superPermission in checkPermissionListener then
        // starts the capture.
        checkPermission(checkPermissionListener,
                R.string.ask_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    PermissionActivity.PermissionCallback checkPermissionListener = new PermissionActivity.PermissionCallback() {
        @Override
        public void superPermission() {
            // Each capture gets a fresh timestamped name, parent folders are created before the
            // camera writes there, and default compression is enabled so takeSuccess gets a
            // compressed path.
            mCameraCapturingName = CAMERA_PREFIX
                    + System.currentTimeMillis() + ".jpg";
            cameraOutFile = FileUtil.createImageUri(AddUserInfoActivity.this, mCameraCapturingName);
            if(!cameraOutFile.getParentFile().exists()){
                cameraOutFile.getParentFile().mkdirs();
            }
            Uri fileUri = Uri.fromFile(cameraOutFile);
            getTakePhoto().onEnableCompress(CompressConfig.ofDefaultConfig(), true);
            getTakePhoto().onPickFromCapture(fileUri);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        XLogUtil.info(this, "PictureTaskerAct.onActivityResult, resultCode = " + resultCode);
        // Results that are not OK are logged and dropped before any request code is looked at.
        if (resultCode != RESULT_OK) {
            XLogUtil.error(this, "return is not ok,resultCode=%d", resultCode);
            return;
        }
        switch (requestCode) {
            // The nickname field is replaced with the returned contentNick text, but only when an
            // intent came back.
            case Method.NICK:
                if (intent != null) {
                    String nick = intent.getStringExtra("contentNick");
                   addinfoBinding.nickEdit.setText(nick);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the subscribers stop receiving events once the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        datePickerDialog = null;
    }

    /**
     * Formats a Date as yyyy-MM-dd in the default locale.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Picker months are zero-based, so 1 is added, then month and day are padded to two
        // digits: year 2000, month index 0, day 5 gives 2000-01-05.
        monthOfYear = monthOfYear + 1;
        String m = "", d = "";
        if (monthOfYear < 10) {
            m = "0".concat(String.valueOf(monthOfYear));
        } else {
            m = String.valueOf(monthOfYear);
        }
        if (dayOfMonth < 10) {
            d = "0".concat(String.valueOf(dayOfMonth));
        } else {
            d = String.valueOf(dayOfMonth);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String birthdayText = String.valueOf(year) + "-" + m + "-" + d;

        try {
            Date birthday = format.parse(birthdayText);
            // Birthdays less than 567993600000 ms (6574 days) before now are rejected with a toast
            // and the field keeps its old text; a parse failure also leaves it unchanged.
            if (System.currentTimeMillis() - birthday.getTime() < 567993600000L) {
                toast("必须大于18周岁");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        addinfoBinding.clickableView.setText(birthdayText);
    }

    /**
     * Does nothing; only a date is collected on this screen.
     */
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
    }

    /**
     * Receives the uploaded file's URL, stores it as avatarUrl, shows it in the avatar view and
     * submits, so commit sends the new URL.
     */
    public void onUpload(String url) {

        Log.d(TAG, "onUpload: 这是添加用户更改上传");


        this.avatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoadUtils.loadSmallRoundBackground(this, avatarUrl, addinfoBinding.avatarView);
        commit();
    }

    /**
     * photoFile stays set, so the next save tries the upload again.
     */
    public void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /**
     * Any UserInfo posted on the bus while this screen is registered counts as success: the dialog
     * closes and the screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoComplete(UserInfo userInfo) {
        getDialogManager().dismissDialog();
        finish();
    }

    /**
     * On failure the screen stays open and shows the error message, so the user can edit and save
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteFaith(CurrentUserInfoCompleteFailEvent event) {
        getDialogManager().dismissDialog();
        toast(event.errorMsg);
        LogUtil.i("dev","onCurrentUserInfoCompleteFaith......................................");
    }

    @Override
    public void takeSuccess(TResult result) {
        // Keeps the compressed image, which the next save uploads; the preview falls back to the
        // default head drawable.
        photoFile = new File(result.getImage().getCompressPath());
        ImageLoadUtils.loadImage(this, photoFile, addinfoBinding.avatarView, R.drawable.default_user_head);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Only shows the library's message; any earlier photoFile is kept.
        toast(msg);
    }
}
