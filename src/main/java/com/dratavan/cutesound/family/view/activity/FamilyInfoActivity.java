/*
 * Lets the user view and edit their family's icon, name and identity-check setting, and open the
 * disband dialog. Starting values come from the cached family that FamilyModel returns when the
 * screen is created. Each edit is a presenter Single whose Disposable joins mCompositeDisposable,
 * and success only updates local views or shows a toast; the cached family is not read again. An
 * icon change has two steps: the picker reports a TResult to onSuccess, FileModel uploads the
 * image, and the returned URL is shown and then sent to the presenter.
 */
package com.dratavan.cutesound.family.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.ErbanTakePhotoActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.family.contract.FamilyDetailView;
import com.dratavan.cutesound.family.presenter.FamilyInfoPresenter;
import com.dratavan.cutesound.family.view.dialog.FamilyDisbandDialog;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(FamilyInfoPresenter.class)
public class FamilyInfoActivity extends BaseMvpActivity<FamilyDetailView, FamilyInfoPresenter>
        implements View.OnClickListener, ErbanTakePhotoActivity.TakePhotoCallback, FamilyDetailView {
    private LinearLayout avatarLayout;
    private CircleImageView coverView;
    private LinearLayout nameLayout;
    private TextView nameText;
    private TextView disbandText;
    private IOSSwitchView identitySwitch;

    /**
     * Snapshot of the user's family, taken in loadFamilyInfo. It stays null when the user has no
     * family, and the name row then refuses to edit.
     */
    private FamilyInfo myFamily;

    /**
     * No extras are passed because every value shown is read from FamilyModel.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FamilyInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_info);
        initTitleBar(getString(R.string.family_info));
        avatarLayout = (LinearLayout) findViewById(R.id.ll_family_avatar);
        coverView = (CircleImageView) findViewById(R.id.riv_family_cover);
        nameLayout = (LinearLayout) findViewById(R.id.ll_family_name);
        nameText = (TextView) findViewById(R.id.tv_family_name);
        disbandText = (TextView) findViewById(R.id.tv_family_disband);
        identitySwitch = (IOSSwitchView) findViewById(R.id.sv_identity_check);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        disbandText.setOnClickListener(this);

        // Each toggle sends the new state right away. The switch is disabled until the request
        // ends, so a second toggle cannot start an overlapping request.
        identitySwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                identitySwitch.setEnabled(false);
                getMvpPresenter().updateEnterStatus(isOn)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                onUpdated(s);
                            }

                            @Override
                            public void onError(Throwable e) {
                                identitySwitch.setEnabled(true);
                                toast(e.getMessage());
                                // revert the switch without triggering the listener again
                                identitySwitch.setOnState(!isOn, true, false);
                            }

                            // Success leaves the switch where the user put it and ignores the
                            // returned string.
                            public void onUpdated(String url) {
                                toast("修改成功");
                                identitySwitch.setEnabled(true);
                            }
                        });
            }
        });

        // Runs after the views are bound, since it writes into coverView, nameText and
        // identitySwitch.
        loadFamilyInfo();
    }

    /**
     * Reads the cached family once. If it is null, a toast is shown and the views keep their
     * layout defaults.
     */
    private void loadFamilyInfo() {
        myFamily = FamilyModel.Instance().getMyFamily();
        if (myFamily == null) {
            toast("没有家族信息!");
            return;
        }

        GlideApp.with(this)
                .load(myFamily.getFamilyIcon())
                .dontAnimate()
                .into(coverView);
        nameText.setText(myFamily.getFamilyName());

        // Only a verifyType of 1 turns the switch on. Any other value, such as 0 or 2, shows it
        // off.
        if (1 == myFamily.getVerifyType()) {
            identitySwitch.setOn(true, false);
        } else {
            identitySwitch.setOn(false, false);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The avatar row offers camera or gallery. Both pass this activity as the callback, so the
        // result comes back through onSuccess, onFail or onCancel below.
        if (vId == avatarLayout.getId()) {
            ButtonItem buttonItem1 = new ButtonItem("拍照上传", () ->
                    ErbanTakePhotoActivity.startFromContext(FamilyInfoActivity.this, FamilyInfoActivity.this));
            ButtonItem buttonItem2 = new ButtonItem("本地相册", () ->
                    ErbanTakePhotoActivity.startFromActivity(FamilyInfoActivity.this, FamilyInfoActivity.this)
            );
            List<ButtonItem> buttonItems = new ArrayList<>();
            buttonItems.add(buttonItem1);
            buttonItems.add(buttonItem2);
            getDialogManager().showButtonItemsDialog(buttonItems, "取消", false);
        } else if (vId == nameLayout.getId()) {
            // myFamily is null when loadFamilyInfo found no family, and getFamilyName would throw
            // without this check.
            if (myFamily == null) {
                toast("没有家族信息!");
                return;
            }
            // The input screen is seeded with the current name, and the rename request uses only
            // the text its listener delivers.
            FamilyTextInputActivity.start(this, myFamily.getFamilyName(), new FamilyTextInputActivity.OnTextInputListener() {
                @Override
                public void onTextInput(final String text) {
                    getMvpPresenter().updateName(text)
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    mCompositeDisposable.add(d);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    onUpdated(s);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    toast(e.getMessage());
                                }

                                // The label takes the typed text, not the server's reply, and
                                // changes only on success, so a failed rename keeps the old name
                                // on screen.
                                public void onUpdated(String url) {
                                    nameText.setText(text);
                                    toast("修改成功");
                                }
                            });
                }
            });
        } else if (vId == disbandText.getId()) {
            // Disbanding is handled entirely by the dialog; this screen takes no result back from
            // it.
            FamilyDisbandDialog dialog = new FamilyDisbandDialog(this);
            dialog.show();
        }
    }

    /**
     * The progress dialog opened here stays up until the upload ends: updateFamilyIcon and
     * onUploadFailed each dismiss it. This upload is tied to the activity through bindToLifecycle
     * rather than through mCompositeDisposable.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onSuccess(TResult result) {
        //选择或拍照后上传图片
        getDialogManager().showProgressDialog(this, "请稍后");
        // Uploads the compressed copy of the picked image, not the original file.
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((url, throwable) -> {
                    if (throwable != null) {
                        onUploadFailed();
                    } else {
                        updateFamilyIcon(url);
                    }
                });
    }

    /**
     * The new image is shown before the server accepts it, with the default head as fallback if
     * the URL fails to load. If the presenter call then fails, only a toast appears and the new
     * image stays on screen.
     */
    public void updateFamilyIcon(String url) {
        getDialogManager().dismissDialog();
        GlideApp.with(this)
                .load(url)
                .error(R.drawable.default_user_head)
                .into(coverView);
        getMvpPresenter().updateNotice(url)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        onUpdated(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }

                    public void onUpdated(String url) {
                        toast("修改成功");
                    }
                });
    }

    /**
     * Closes the progress dialog that onSuccess opened. The cover keeps its previous image.
     */
    public void onUploadFailed() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /**
     * A picker failure only toasts. No progress dialog is open at this point, because onSuccess
     * is where it is shown.
     */
    @Override
    public void onFail(TResult result, String msg) {
        toast(msg);
    }

    /**
     * No progress dialog has been opened yet at this point, so cancelling needs no cleanup.
     */
    @Override
    public void onCancel() {
        //取消选择
    }

}
