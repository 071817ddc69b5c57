/*
 * Screen for appealing a forgotten teenager-mode password, bound to ForgetTeenagerPwdVm. The next
 * button asks for a verification code for the phone held in the view model. Once the code request
 * succeeds, a 60-second countdown starts on that button. The submit button fetches a token from
 * the view model and starts RPSDK verification with it. The audit result is mapped to a license
 * code and posted on the default EventBus as a CertificationResultEvent. A pass also updates the
 * cached user and notifies the server before closing with RESULT_OK. onStop cancels any running
 * countdown.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.alibaba.security.rp.RPSDK;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ForgetTeenagerPwdBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.ui.login.TeenagerPwdCodeDownTimer;
import com.dratavan.cutesound.ui.setting.viewmodel.ForgetTeenagerPwdVm;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.ContentLayout;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

@ContentLayout(value = R.layout.activity_forger_teenager_pwd)
public class ForgerTeenagerPwdActivity extends BaseVmActivity<ForgetTeenagerPwdBinding, ForgetTeenagerPwdVm> {
    private TeenagerPwdCodeDownTimer timer;

    @Override
    protected ForgetTeenagerPwdVm creatModel() {
        return new ForgetTeenagerPwdVm();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        initTitleBar("忘记密码申诉");
        mBinding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is read from the view model at click time. The countdown is created
                // only after sendCode emits, so a failed request leaves the button without a
                // timer.
                CodeModel.get().sendCode(getViewModel().phone.get(),1).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // 60000 ms total with 1000 ms ticks, which gives sixty one-second steps on
                        // the next button.
                        timer = new TeenagerPwdCodeDownTimer(mBinding.nextButton, 60000, 1000);
                        timer.start();
                    }
                });
            }
        });
        mBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel().getToken().subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String token) throws Exception {
                        // The callback's auditStatus decides the outcome; the token from the view
                        // model is reused below for the server notify.
                        RPSDK.start(token, ForgerTeenagerPwdActivity.this, (auditStatus, s) -> {

                            // License codes by audit status: AUDIT_PASS gives 2, AUDIT_FAIL gives
                            // 1, AUDIT_NOT gives -1, and any other status gives -3.
                            int license;
                            if (auditStatus == RPSDK.AUDIT.AUDIT_PASS) {
                                //认证通过
                                license = 2;

                                // The cached login user is set to security mode 2 at once,
                                // whatever certificationNotify later returns; when no user is
                                // cached, this step is skipped.
                                UserInfo cacheUserInfo = UserModel.get().getCacheLoginUserInfo();
                                if (cacheUserInfo != null) cacheUserInfo.setSecurityMode(2);
                                UserModel.get().certificationNotify(token, 2).subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String string) throws Exception {
                                        toast("认证成功");
                                        // The result and finish happen only after the notify call
                                        // emits, so the caller sees RESULT_OK only for passes the
                                        // server accepted.
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                });
                            } else if (auditStatus == RPSDK.AUDIT.AUDIT_FAIL) {
                                //认证不通过
                                license = 1;
                            } else if (auditStatus == RPSDK.AUDIT.AUDIT_NOT) {
                                //未认证

                                license = -1;
                            } else {
                                //系统错误
                                license = -3;
                            }
                            // The event is posted for every outcome. For a pass, it goes out
                            // before the notify response arrives.
                            EventBus.getDefault().post(new CertificationResultEvent().setStatus(license));
                        });
                    }
                });
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // timer stays null until a code has been sent at least once.
        if(timer!=null){
            timer.cancel();
        }
    }
}
