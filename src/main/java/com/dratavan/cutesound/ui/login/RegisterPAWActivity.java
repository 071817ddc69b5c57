/*
 * Final step of registration or password reset. It takes the phone and verified code from the
 * extras and a new password from the field. It then either registers and immediately logs in (type
 * 1) or requests a password reset (any other type). onTextChanged is the only writer of password,
 * so submitting sends whatever the field held at the last edit. A progress dialog is shown before
 * each request, and onRegisterFail and onRegister dismiss it. The show/hide button switches the
 * field between hidden and visible password and swaps the eye icon.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.PasswordBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;

/**
 * 文件描述：注册密码界面
 */
@SuppressWarnings("ALL")
public class RegisterPAWActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * The verified SMS code from the previous screen, sent together with the password.
     */
    private String code;
    private String phone;
    EditText mEtPassword;

    private PasswordBinding mBinding;
    /**
     * Null until the first text change in etPassword.
     */
    private String password;
    private int mCodeType = 1;// 1 注册（默认） ,3 重置密码

    /**
     * The keys must match those initData reads.
     */
    public static void Start(Context context, String phone, String code, int type) {
        Intent intent = new Intent(context, RegisterPAWActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_register_password);
        initTitleBar("");
        // Must follow setContentView, because for type 3 it rewrites mBinding.tvForgot.
        initData();
        mTitleBar.setDividerHeight(0);

        onFindViews();
        onSetListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            code = intent.getStringExtra("code");
            mCodeType = intent.getIntExtra("type", 1);
            if (mCodeType == 3) {
                mBinding.tvForgot.setText("重置密码");
            }
        }
    }

    public void onFindViews() {
        // Keeps a direct handle, which the click handler uses to switch input types and to clear
        // the field.
        mEtPassword = mBinding.etPassword;
        mEtPassword.addTextChangedListener(this);
        mBinding.ivClear.setVisibility(View.GONE);
    }

    public void onSetListener() {
        mBinding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_login:
                // Only 1 means registration; every other value, including 3, takes the reset
                // branch.
                if (mCodeType == 1) {
                    getDialogManager().showProgressDialog(this, "正在注册...");
                    // flatMap chains the calls, so login starts only after register succeeds with
                    // the same phone and password. An error from either call reaches onError.
                    AuthModel.get().register(phone, code, password)
                            .flatMap(new Function<String, SingleSource<String>>() {
                                @Override
                                public SingleSource<String> apply(String s) throws Exception {
                                    // Logs the register result before starting login.
                                    Logger.d(s);
                                    return AuthModel.get().login(phone, password);
                                }
                            })
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onSuccess(String desc) {
                                    Logger.d(desc);
                                    onRegister();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onRegisterFail(e.getMessage());
                                }
                            });
                } else {
                    getDialogManager().showProgressDialog(this, "正在重置密码...");
                    AuthModel.get().requestResetPsw(phone, code, password)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnError(throwable -> {
                                onRegisterFail(throwable.getMessage());
                            })
                            .subscribe(aBoolean -> {
                                toast("重置密码成功！");
                                // Closes the 修改登录密码 screen whose 忘记密码 began this reset.
                                ModifyPwdActivity.isNeedFinish = true;
                                finish();
                            });
                }
                break;
            case R.id.iv_show_hide:
                Log.d("=====lx", mEtPassword.getInputType() + "");
                // The check compares the full flag combination, so only exactly TEXT|PASSWORD
                // counts as hidden. Any other type is switched to hidden on the first tap.
                if (mEtPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mBinding.ivToggle.setImageResource(R.drawable.ic_eyes_open);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.ivToggle.setImageResource(R.drawable.ic_eyes_close);
                }
                break;
            case R.id.iv_clear_phone:
                // Clearing fires onTextChanged, which disables tvForgot and hides ivClear.
                mEtPassword.setText("");
                break;
            default:
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence s, int index, int before,
                              int count) {
        password = mBinding.etPassword.getText().toString();
        // Six characters is the minimum that enables tvForgot: "abc12" (5) leaves it disabled, and
        // "abc123" (6) enables it.
        if (password.length() >= 6) {
            mBinding.tvForgot.setEnabled(true);
        } else {
            mBinding.tvForgot.setEnabled(false);
        }

        // ivClear is shown only while the field has text.
        if (password.length() > 0) {
            mBinding.ivClear.setVisibility(View.VISIBLE);
        } else {
            mBinding.ivClear.setVisibility(View.GONE);
        }
    }

    /**
     * 注册失败
     */
    public void onRegisterFail(String desc) {
        // Toasts the error text and closes the progress dialog shown before the request; the
        // screen stays open for another try.
        toast(desc);
        getDialogManager().dismissDialog();
    }

    /**
     * 注册成功
     */
    public void onRegister() {
        // Runs only after both register and login have succeeded.
        toast("注册成功！");
        getDialogManager().dismissDialog();
        finish();
    }
}
