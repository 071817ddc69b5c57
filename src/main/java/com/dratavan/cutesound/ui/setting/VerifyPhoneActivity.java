/*
 * Verifies the phone already bound to the account by SMS code, then either moves on to a password
 * reset or lets the user bind a new phone. The first submit calls verifyCode. On success,
 * forget-password mode opens ModifyPwdActivity with mode 3; otherwise isVerify is set, the form is
 * cleared for a new number and the code type becomes 4. The second submit sends uid, phone, code
 * and ticket to bindPhone, and finishes when the result succeeds. The countdown timer on the code
 * button is shared by the send callback, the post-verify reset and onDestroy.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.ActivityRegisterBinding;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

@ContentLayout(layout = R.layout.activity_verify_phone)
public class VerifyPhoneActivity extends BaseBindingActivity<ActivityRegisterBinding> {

    /**
     * Countdown on the send-code button, created after each successful send; it is null before the
     * first one, so every cancel checks for null.
     */
    private CodeDownTimer timer;
    private boolean checkExists = false;
    /**
     * 7 for the first send; a get-code click in forget-password mode sets 6, and a successful
     * verify sets 4 for codes sent to the new number.
     */
    private int type = 7;//短信验证码类型

    /**
     * Stays false until the bound phone's code is verified; it decides which request the submit
     * button sends.
     */
    private boolean isVerify;//是否验证通过

    private boolean isFogertPwd;

    /**
     * Passing true starts the reset-password flow; init reads the flag back from the intent.
     */
    public static void start(Context context, boolean isForgetPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("isForgetPwd", isForgetPwd);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        initTitleBar("验证已绑定手机号码");
        // A missing extra defaults to false, as when SettingActivity opens this screen with a
        // plain intent.
        isFogertPwd = getIntent().getBooleanExtra("isForgetPwd", false);
        // Prefills and locks the field with the cached phone so the code goes to the bound number;
        // with no cached phone the user types it in.
        if (UserModel.get().getCacheLoginUserInfo() != null && !TextUtils.isEmpty(UserModel.get().getCacheLoginUserInfo().getPhone())) {
            mBinding.etPhone.setText(UserModel.get().getCacheLoginUserInfo().getPhone());

            mBinding.etPhone.setEnabled(false);
        }

        mBinding.btnGetCode.setOnClickListener(v -> {
            getDialogManager().showProgressDialog(this, "处理中...");
            if (isFogertPwd)
                type = 6;

            // An error toasts its message, and doAfterTerminate dismisses the progress dialog on
            // both success and error.
            CodeModel.get().sendCode(mBinding.etPhone.getText().toString(), type)
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            toast(throwable.getMessage());
                        }
                    })
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            getDialogManager().dismissDialog();
                        }
                    })
                    .subscribe(s -> {
                        toast("验证码已发送到您的手机，请注意查收");
                        // 60000 ms in 1000 ms steps: a 60-second countdown ticking once a second
                        // on the button.
                        timer = new CodeDownTimer(mBinding.btnGetCode, 60000, 1000);
                        timer.start();
                    });
        });

        mBinding.btnRegister.setOnClickListener(v -> {
            // Both fields must be filled before either request is sent.
            if (TextUtils.isEmpty(mBinding.etPhone.getText().toString())) {
                toast("手机号不能为空");
                return;
            }
            if (TextUtils.isEmpty(mBinding.etCode.getText().toString())) {
                toast("验证码不能为空");
                return;
            }


            if (isVerify) {
                //已经校验过，直接请求
                getDialogManager().showProgressDialog(this, "处理中...");
                // flatMap turns an unsuccessful ServiceResult into an error carrying its message,
                // so ToastErrorConsumer shows it and the two-argument subscribe gets a non-null
                // throwable.
                PayModel.get().bindPhone(AuthModel.get().getCurrentUid() + "",
                        mBinding.etPhone.getText().toString(),
                        mBinding.etCode.getText().toString(),
                        AuthModel.get().getTicket()).compose(bindToLifecycle()).flatMap(new Function<ServiceResult<String>, SingleSource<?>>() {
                    @Override
                    public SingleSource<?> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess())
                            return Single.just("绑定手机成功。");
                        else
                            return Single.error(new Throwable(result.getMessage()));
                    }
                }).doOnError(new ToastErrorConsumer(true)).subscribe((aVoid, throwable) -> {
                    // This callback runs on both success and error, so the dialog is always
                    // dismissed; only success toasts and finishes.
                    getDialogManager().dismissDialog();
                    if (throwable != null) {
                        return;
                    }
                    toast("修改成功");
                    finish();
                });
            } else {
                //先校验
                PayModel.get().verifyCode(mBinding.etPhone.getText().toString(), mBinding.etCode.getText().toString())
                        .compose(bindToLifecycle())
                        .doOnError(new ToastErrorConsumer(true))
                        .subscribe(s -> {
                            // From here on, codes are requested with type 4, for the new number.
                            type = 4;
                            //验证成功
                            if (isFogertPwd) {
                                // Mode 3 tells ModifyPwdActivity this is a reset, alongside modes
                                // 1 and 2 used from SettingActivity.
                                ModifyPwdActivity.start(this, 3);
                                finish();
                            } else {
                                isVerify = true;
                                //请求更换绑定
                                checkExists = true;
                                initTitleBar("更改绑定手机号码");
                                // Stops the countdown left from the old number's send and restores
                                // the button, so a code for the new number can be requested at
                                // once.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                mBinding.llText.setVisibility(View.GONE);
                                mBinding.tvText.setVisibility(View.GONE);
                                mBinding.btnGetCode.setText("获取验证码");
                                mBinding.btnGetCode.setClickable(true);
                                mBinding.btnGetCode.setBackgroundResource(R.drawable.shape_semi_round_gray_solid);
                                mBinding.btnRegister.setText("提交");

                                // The phone field is cleared and unlocked for the new number, and
                                // the code field is cleared because its code was for the old one.
                                mBinding.etPhone.setText("");
                                mBinding.etPhone.setEnabled(true);
                                mBinding.etPhone.requestFocus();
                                mBinding.etCode.setText("");
                                mBinding.etPhone.setHint("请输入新手机号");
                            }
                        });
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so it stops updating the button once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
