/*
 * Screen that binds a phone number to the current account through an SMS code. The get-code button
 * checks the number, starts a 60-second countdown on itself and requests a code. The bind-request
 * button sends phone and code, then reloads the current user info before finishing. One
 * TextWatcher shared by both fields swaps the two bind buttons, showing the request button only
 * while both fields hold text, and onDestroy cancels the countdown.
 */
package com.dratavan.cutesound.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.NumberFormat;

/**
 * 绑定手机
 */

public class BinderPhoneActivity extends BaseActivity {
    /**
     * Bound to the et_phone field; both click listeners read the phone number from it.
     */
    private EditText etAlipayAccount;
    private EditText etSmsCode;
    private Button btnGetCode;
    /**
     * Shown while either field is empty; the watcher swaps it with btnBinderRquest once both
     * fields have text.
     */
    private Button btnBinder;
    private TextWatcher textWatcher;
    /**
     * Holds the countdown most recently started from the get-code button; onDestroy cancels it.
     */
    private CodeDownTimer timer;
    private Button btnBinderRquest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        initTitleBar("绑定手机号码");
        // initView must run before setListener, because the listeners use the views it looks up.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    //控件初始化
    private void initView() {
        etAlipayAccount = (EditText) findViewById(R.id.et_phone);
        etSmsCode = (EditText) findViewById(R.id.et_smscode);
        btnGetCode = (Button) findViewById(R.id.btn_get_code);


        btnBinder = (Button) findViewById(R.id.btn_binder);
        btnBinderRquest = (Button) findViewById(R.id.btn_binder_request);
    }

    //监听事件设置

    private void setListener() {
        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = etAlipayAccount.getText().toString().trim();
                Number number = null;
                try {
                    number = NumberFormat.getIntegerInstance().parse(phone);
                } catch (Exception e) {
                    // A parse failure is logged and leaves number null, which leads to the toast
                    // below; parse only needs a leading integer, so the 11-character length check
                    // does the rest of the checking.
                    Log.e("bind phone", e.getMessage(), e);
                }
                if (number == null || number.intValue() == 0 || phone.length() != 11) {
                    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The countdown starts before the request, 60000 ms in 1000 ms ticks shown on the
                // button, and keeps running if sending fails.
                timer = new CodeDownTimer(btnGetCode, 60000, 1000);
                timer.start();
                // 4 is passed to CodeModel as the code type; the success string and the error
                // message are both shown as toasts.
                CodeModel.get().sendCode(phone, 4)
                        .compose(bindToLifecycle())
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String json) {
                                toast(json);
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            }
        });
        btnBinderRquest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw, untrimmed field texts are sent with no format check. After a successful
                // bind the current user info is reloaded, and only when that succeeds does the
                // dialog close and the screen finish; an error from either step closes the dialog
                // and shows the message. The chain is bound to the activity until DESTROY.
                getDialogManager().showProgressDialog(BinderPhoneActivity.this, "正在绑定请稍后...");
                AuthModel.get().bindPhone(etAlipayAccount.getText().toString(), etSmsCode.getText().toString())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .flatMap(s -> UserModel.get().updateCurrentUserInfo())
                        .subscribe(new SingleObserver<UserInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                getDialogManager().dismissDialog();
                                toast("绑定成功");
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getDialogManager().dismissDialog();
                                toast(e.getMessage());
                            }
                        });
            }
        });
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Both fields need at least one character; since the watcher reads both fields,
                // the same instance serves each of them.
                if (etAlipayAccount.getText() != null && etAlipayAccount.getText().length() > 0 &&
                        etSmsCode.getText() != null && etSmsCode.getText().length() > 0) {
                    btnBinder.setVisibility(View.GONE);
                    btnBinderRquest.setVisibility(View.VISIBLE);
                } else {
                    btnBinder.setVisibility(View.VISIBLE);
                    btnBinderRquest.setVisibility(View.GONE);
                }

            }
        };
        // The one watcher is attached to both fields, so editing either field re-checks the pair.
        etAlipayAccount.addTextChangedListener(textWatcher);
        etSmsCode.addTextChangedListener(textWatcher);

    }

    //数据初始化
    private void initData() {

    }
}
