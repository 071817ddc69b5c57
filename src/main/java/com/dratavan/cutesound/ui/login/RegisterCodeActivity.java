/*
 * Second step of the SMS flow: it shows where the code went, runs a resend countdown, and checks
 * the entered code as soon as it reaches five characters. Phone and type arrive as extras written
 * by Start. On a successful PayModel.verifyCode, the same phone, the entered code and the type
 * pass on to RegisterPAWActivity, and this screen closes. timer holds one countdown, which
 * startDownTimer cancels and replaces each time, and onDestroy cancels whichever one is live.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.SmsVerifyBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.utils.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 类描述：验证码输入界面
 */
public class RegisterCodeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * These keys are written by Start and read by initData; the two must agree.
     */
    public static final String PHONE_KEY = "phone";
    public static final String CODE_KEY = "code";
    public static final String TYPE_KEY = "type";

    private String phone;
    private SmsVerifyBinding mBinding;
    private RegisterCodeDownTimer timer;
    /**
     * Forwarded unchanged to the password screen, where it decides between registering and
     * resetting.
     */
    private int mCodeType = 1;// 1 注册（默认） ,3 重置密码

    public static void Start(Context context, final String phone, int type) {
        Intent intent = new Intent(context, RegisterCodeActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_code);
        initTitleBar("");
        // Must follow setContentView, because it writes the phone into mBinding.tvSmsPhone.
        initData();
        mTitleBar.setDividerHeight(0);

        // Only after this does typing reach onTextChanged.
        onFindViews();
        onSetListener();
        //开始倒计时
        startDownTimer();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra(PHONE_KEY);
            mCodeType = intent.getIntExtra(TYPE_KEY, 1);
            mBinding.tvSmsPhone.setText("已发送到:" + phone);
        }
    }

    public void onFindViews() {
        mBinding.etPwd.addTextChangedListener(this);
    }

    public void onSetListener() {
        mBinding.setClickListener(this);
    }

    /**
     * 获取验证码失败
     */
    public void onSmsFail(String desc) {
        toast(desc, Toast.LENGTH_LONG);
        Logger.error(TAG, "获取短信失败!");
    }

    /**
     * 获取验证码成功
     */
    public void onGetSMSCode(String desc) {
        toast(desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_login:
                // The countdown restarts before the request is made, so it runs even if sending
                // then fails.
                startDownTimer();
                CodeModel.get().sendCode(phone, mCodeType)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String desc) {
                                // Only toasts the message; the phone and type stay as they were.
                                onGetSMSCode(desc);
                            }

                            @Override
                            public void onError(Throwable e) {
                                onSmsFail(e.getMessage());
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling the old countdown first keeps two timers from driving btnSubmit at once. The new
     * one spans 60000 ms in 1000 ms steps, which is 60 ticks.
     */
    private void startDownTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new RegisterCodeDownTimer(mBinding.btnSubmit, 60000, 1000);
        timer.start();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // There is no trim here, so a space counts toward the five characters.
        String verifyCode = mBinding.etPwd.getText().toString();
        // Fires on every edit that leaves exactly five characters, such as typing the fifth digit
        // or deleting a sixth. Each such edit starts a separate verification request.
        if (verifyCode.length() == 5) {
            PayModel.get()
                    .verifyCode(phone, verifyCode)
                    .compose(bindToLifecycle())
                    .doOnError(new ToastErrorConsumer(true))
                    .subscribe(value -> {
                        // Passes on the code exactly as typed, since the next screen sends it with
                        // the password.
                        RegisterPAWActivity.Start(this, phone, verifyCode, mCodeType);
                        finish();
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking against btnSubmit after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }
}
