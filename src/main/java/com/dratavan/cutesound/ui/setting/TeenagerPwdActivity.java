/*
 * Collects a four-character teenager-mode password in one field and acts as soon as the text
 * reaches length four. The state field drives the flow: 1 stores the first entry, 2 compares the
 * second entry and opens the mode on the server, and 3 sends the entry to close it. init selects 3
 * when the cached mode is 1. On success the new securityMode is written into the cached login user
 * and the screen finishes, so TeenagerModeActivity shows it on resume. A forgot-password link
 * opens a reset screen for certified users and ends this screen when that returns OK.
 */
package com.dratavan.cutesound.ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.ActivityPayPasswordBinding;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

@ContentLayout(layout = R.layout.activity_teenager_pwd)
public class TeenagerPwdActivity extends BaseVmActivity<ActivityPayPasswordBinding, BaseViewModel> {
    /**
     * The step-1 entry, compared with the step-2 entry and sent to the server when they match.
     */
    private String firstPwd;
    private int state = 1;//1表示输入 2确认输入 3关闭

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("青少年模式");

        // Mode 1 means already open, so the screen switches to the closing flow and shows the
        // forgot-password link.
        if (UserModel.get().getCacheLoginUserInfo().getSecurityMode() == 1) {
            state = 3;
            mBinding.tvTip.setText("输入正确密码后，将关闭青少年模式");

            mBinding.tvForgetPwd.setVisibility(View.VISIBLE);
        }


        mBinding.tvCommit.setOnClickListener(v -> {
        });

        mBinding.tvForgetPwd.setOnClickListener(v -> {
            // A reset needs real-name certification; uncertified users get a dialog whose OK opens
            // the certification web page.
            if (UserModel.get().getCacheLoginUserInfo().isCertified()) {
                //实名认证完成
                Intent intent = new Intent(TeenagerPwdActivity.this, ForgerTeenagerPwdActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
            } else {
                getDialogManager().showOkCancelDialogWithOkLabel("忘记密码申诉，请先进行实名认证", getString(R.string.go_to_certification), new ConfirmDialog.DialogOkListener() {
                    @Override
                    public void onOk() {
                        CommonWebViewActivity.start(TeenagerPwdActivity.this, UriProvider.getMengshengRealNamePage());
                    }
                });
            }
        });


        mBinding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change; only a length of exactly 4 acts, so shorter input just
                // waits.
                if (s.length() == 4) {
                    if (state == 1) {
                        state = 2;
                        firstPwd = s.toString();
                        // Clearing the field calls onTextChanged again with length 0, which does
                        // nothing, and the same field then collects the confirmation.
                        mBinding.etPwd.setText("");
                        mBinding.tvText.setText("请再次输入密码");
                    } else if (state == 2) {

                        // A mismatch clears the field but keeps state 2, so the user retries
                        // against the same first entry; e.g. "1234" then "1243" toasts and waits.
                        if (s.toString().equals(firstPwd)) {
                            //开启
                            UserModel.get().openTeenagerMode(DESAndBase64(firstPwd))
                                    .subscribe(aVoid -> {
                                        toast("开启成功");
                                        // Mode 1 in the cache makes TeenagerModeActivity show the
                                        // mode as on after this screen finishes.
                                        UserModel.get().getCacheLoginUserInfo().setSecurityMode(1);
                                        finish();
                                    });
                        } else {
                            toast("两次密码不一致");
                            mBinding.etPwd.setText("");
                        }
                    } else if (state == 3) {
                        //关闭
                        UserModel.get().closeTeenagerMode(DESAndBase64(s.toString()))
                                .doOnError(throwable -> {
                                    // Only an error whose message contains "错误" clears the field
                                    // for another try; other errors leave the text in place.
                                    if (throwable.getMessage() != null && throwable.getMessage().contains("错误")) {
                                        mBinding.etPwd.setText("");
                                    }
                                })
                                .subscribe(aVoid -> {
                                    toast("关闭成功");
                                    // 2 marks the mode closed in the cache; TeenagerModeActivity
                                    // treats any value but 1 as off.
                                    UserModel.get().getCacheLoginUserInfo().setSecurityMode(2);
                                    finish();
                                });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the reset screen returns OK, this screen ends too, going back to the mode screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
