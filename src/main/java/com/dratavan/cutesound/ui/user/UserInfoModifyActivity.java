/*
 * Profile editor for the user in the "userId" extra, built in code as a column of rows. Rows open
 * the single-field editor for nickname or signature, a date picker for the birthday, the voice
 * recorder, or the album manager; the avatar opens a camera-or-gallery choice. Each change is sent
 * through update as a UserInfo holding only that field plus the uid, and the reply redraws the
 * rows. For the avatar, the picked image is first uploaded through FileModel and its URL is then
 * sent the same way.
 */
package com.dratavan.cutesound.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.ErbanTakePhotoActivity;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.audio.AudioRecordActivity;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 编辑资料（extra "userId"）：头像、昵称、个性签名、生日，录制声音介绍（AudioRecordActivity 自行保存），以及进入相册管理
 */
@SuppressLint("CheckResult")
public class UserInfoModifyActivity extends BaseActivity implements ErbanTakePhotoActivity.TakePhotoCallback {

    /**
     * Request codes that tell onActivityResult which field the returned "content" extra belongs
     * to.
     */
    private static final int REQUEST_NICK = 1;
    private static final int REQUEST_DESC = 2;

    private long userId;
    private ImageView avatarView;
    private TextView nickView;
    private TextView descView;
    private TextView birthView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("编辑资料");
        // Defaults to 0 when the extra is absent. That value is then used for the profile load,
        // every update and the album screen.
        userId = getIntent().getLongExtra("userId", 0);
        int pad = ScreenUtil.dip2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        avatarView = new ImageView(this);
        avatarView.setOnClickListener(v -> showTakePhotoDialog());
        root.addView(avatarView, new LinearLayout.LayoutParams(ScreenUtil.dip2px(64), ScreenUtil.dip2px(64)));
        nickView = row(root);
        nickView.setOnClickListener(v -> Navigator.openModifyInfoForResult(this, REQUEST_NICK, "昵称"));
        descView = row(root);
        descView.setOnClickListener(v -> Navigator.openModifyInfoForResult(this, REQUEST_DESC, "个性签名"));
        birthView = row(root);
        birthView.setOnClickListener(v -> showBirthPicker());
        TextView voiceView = row(root);
        voiceView.setText("声音介绍");
        voiceView.setOnClickListener(v -> startActivity(new Intent(this, AudioRecordActivity.class)));
        TextView photosView = row(root);
        photosView.setText("我的相册");
        photosView.setOnClickListener(v -> Navigator.openModifyPhotos(this, userId));
        setContentView(root);
        // The profile loads after the views exist. A failed load is ignored, which leaves the
        // field rows blank.
        UserModel.get().getUserInfo(userId, true)
                .compose(bindToLifecycle())
                .subscribe((userInfo, e) -> {
                    if (userInfo != null) {
                        showUserInfo(userInfo);
                    }
                });
    }

    /**
     * Adds a text row at least 48dp tall to the column and returns it, so the caller can set its
     * text and click listener.
     */
    private TextView row(LinearLayout root) {
        TextView view = new TextView(this);
        view.setMinHeight(ScreenUtil.dip2px(48));
        root.addView(view);
        return view;
    }

    private void showUserInfo(UserInfo userInfo) {
        ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), avatarView, true);
        nickView.setText("昵称：" + userInfo.getNick());
        // A null signature or birthday shows as an empty value after the label.
        descView.setText("个性签名：" + (userInfo.getUserDesc() == null ? "" : userInfo.getUserDesc()));
        birthView.setText("生日：" + (userInfo.getBirthStr() == null ? "" : userInfo.getBirthStr()));
    }

    /** The date picker of the sign-up screen; the picked day is saved as the birthday (yyyy-MM-dd). */
    private void showBirthPicker() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog picker = DatePickerDialog.newInstance((dialog, year, month, day) -> {
            UserInfo userInfo = new UserInfo();
            // The picker's month is zero-based, so 5 March 1990 arrives as month 2 and is stored
            // as "1990-03-05". The fixed locale keeps the digits Latin.
            userInfo.setBirthStr(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
            update(userInfo);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), true);
        picker.setYearRange(1945, now.get(Calendar.YEAR));
        picker.show(getSupportFragmentManager(), "DATEPICKER_TAG");
    }

    private void showTakePhotoDialog() {
        List<ButtonItem> buttonItems = new ArrayList<>();
        // Both choices pass this activity as the callback, so the picked image arrives in
        // onSuccess, onFail or onCancel below.
        buttonItems.add(new ButtonItem("拍照上传", () -> ErbanTakePhotoActivity.startFromContext(this, this)));
        buttonItems.add(new ButtonItem("本地相册", () -> ErbanTakePhotoActivity.startFromActivity(this, this)));
        getDialogManager().showButtonItemsDialog(buttonItems, "取消", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, results without data, and request codes other than the two above are
        // dropped before any request is made.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        if (requestCode == REQUEST_NICK) {
            userInfo.setNick(data.getStringExtra("content"));
        } else if (requestCode == REQUEST_DESC) {
            userInfo.setUserDesc(data.getStringExtra("content"));
        } else {
            return;
        }
        update(userInfo);
    }

    private void update(UserInfo userInfo) {
        // Every update carries the uid from the extra, so a UserInfo filled with one field still
        // targets this user.
        userInfo.setUid(userId);
        UserModel.get().requestUpdateUserInfo(userInfo)
                .compose(bindToLifecycle())
                .subscribe((info, e) -> {
                    // The dialog is dismissed on both outcomes, which also closes the progress
                    // dialog opened for an avatar upload. On success the returned info redraws all
                    // rows.
                    getDialogManager().dismissDialog();
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        showUserInfo(info);
                    }
                });
    }

    @Override
    public void onSuccess(TResult result) {
        // The progress dialog stays up through both the upload and the update. It is closed here
        // only if the upload fails; otherwise update's callback closes it.
        getDialogManager().showProgressDialog(this, "请稍后");
        // The compressed copy of the picked image is uploaded, and the URL the upload returns
        // becomes the new avatar.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((url, e) -> {
                    if (e != null) {
                        getDialogManager().dismissDialog();
                        toast("上传失败");
                        return;
                    }
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAvatar(url);
                    update(userInfo);
                });
    }

    @Override
    public void onFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void onCancel() {
    }
}
