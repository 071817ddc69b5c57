/*
 * Collects an 11-character phone number and asks CodeModel to send an SMS code for registration
 * (type 1) or password reset (type 3). On success it passes the number and type to
 * RegisterCodeActivity and closes. The two static launchers write the type into the "type" extra,
 * initData reads it back, and onFindViews then changes the heading for reset. onTextChanged keeps
 * the views in step with the typed length, but onClick re-reads and re-checks the field itself
 * rather than relying on what onTextChanged enabled.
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
import com.dratavan.cutesound.databinding.PhoneInputBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.utils.Logger;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 类描述：注册界面/忘记密码界面
 */

public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * Stays 1 when the activity starts without a "type" extra; any other value a caller passes is
     * kept as is and forwarded to the next screen.
     */
    private int mCodeType = 1;// 1 注册（默认） ,3 重置密码
    private PhoneInputBinding registerBinding;
    private String phone;

    /**
     * The key "type" must match the one initData reads, or the screen silently falls back to
     * registration.
     */
    public static void showRegisterAct(Context mContext) {//code type 1
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }

    public static void showForgetPswAct(Context mContext) {//code type 3
        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("type", 3);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the binding exists, which works only because it touches no views;
        // onFindViews below needs mCodeType to be set already.
        initData();
        registerBinding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initTitleBar("");
        mTitleBar.setDividerHeight(0);

        onFindViews();
        onSetListener();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCodeType = intent.getIntExtra("type", 1);
        }
    }

    /**
     * Must run after setContentView, since it dereferences registerBinding. backIcon starts hidden
     * because the field starts empty; onTextChanged shows it once text appears.
     */
    public void onFindViews() {
        registerBinding.phoneEdit.addTextChangedListener(this);
        if (mCodeType == 3) {
            registerBinding.typeText.setText("重置密码");
        }
        registerBinding.backIcon.setVisibility(View.GONE);
    }

    public void onSetListener() {
        registerBinding.setClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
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
        // desc receives the phone number here (see onClick), and Start stores it under the phone
        // extra. Finishing removes this screen, so going back from the code screen does not return
        // here.
        RegisterCodeActivity.Start(this, desc, mCodeType);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The async success callback forwards a local copy of the number that was sent.
        phone = registerBinding.phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.stv_login:
                // The length is counted after trim, so a number typed with trailing spaces still
                // passes if 11 characters remain; 10 or 12 characters show the toast instead.
                if (phone.length() == 11) {
                    final String sentPhone = phone;
                    // The request is tied to this activity's lifecycle through bindUntilEvent and
                    // ends at DESTROY.
                    CodeModel.get().sendCode(phone, mCodeType)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new SingleObserver<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(String desc) {
                                    // Shows the server's message, then moves on with the number
                                    // captured at click time rather than the field's current
                                    // value.
                                    toast(desc);
                                    onGetSMSCode(sentPhone);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    onSmsFail(e.getMessage());
                                }
                            });
                } else {
                    toast("手机号码不正确");
                }
                break;
            case R.id.iv_clear_phone:
                // Setting empty text fires onTextChanged, which disables typeText and hides
                // backIcon again.
                registerBinding.phoneEdit.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This local shadows the field; only onClick updates the field.
        String phone = registerBinding.phoneEdit.getText().toString().trim();
        // typeText is enabled exactly at 11 characters after trim, matching the check in onClick.
        if (phone.length() == 11) {
            registerBinding.typeText.setEnabled(true);
        } else {
            registerBinding.typeText.setEnabled(false);
        }

        // backIcon is visible whenever at least one non-space character remains.
        if (phone.length() > 0) {
            registerBinding.backIcon.setVisibility(View.VISIBLE);
        } else {
            registerBinding.backIcon.setVisibility(View.GONE);
        }
    }
}
