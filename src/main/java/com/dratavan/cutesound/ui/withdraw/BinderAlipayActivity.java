/*
 * Screen for binding a withdrawal account. It has fields for the account, the real name and an SMS
 * code, a button that requests the code, and a confirm button that submits all three. The layout
 * is built in code. When an existing binding is passed in, the account and name are prefilled.
 * Both requests are tied to the activity lifecycle and report failures as a toast.
 */
package com.dratavan.cutesound.ui.withdraw;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;

/**
 * 绑定或更换提现用的支付宝账号：账号、实名和短信验证码。已绑定时（extra "withdrawInfo"）预先填好
 */
@SuppressLint("CheckResult")
public class BinderAlipayActivity extends BaseActivity {

    private EditText accountEdit;
    private EditText nameEdit;
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定支付宝");
        int pad = ScreenUtil.dip2px(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        accountEdit = edit(root, "支付宝账号");
        nameEdit = edit(root, "真实姓名");
        codeEdit = edit(root, "短信验证码");
        Button codeButton = new Button(this);
        codeButton.setText("获取验证码");
        // Requests a code for the current user with the session ticket. Only on success does the
        // countdown start on the button: 60 seconds in 1-second steps.
        codeButton.setOnClickListener(v -> WithdrawModel.get().getSmsCode(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .subscribe((s, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        new CodeDownTimer(codeButton, 60000, 1000).start();
                    }
                }));
        root.addView(codeButton);
        Button bindButton = new Button(this);
        bindButton.setText("确定");
        bindButton.setOnClickListener(v -> bind());
        root.addView(bindButton);
        setContentView(root);

        WithdrawInfo info = (WithdrawInfo) getIntent().getSerializableExtra("withdrawInfo");
        // Prefills only a real account: an empty value or the literal string "null" counts as no
        // binding, and then the name is not filled either.
        if (info != null && !TextUtils.isEmpty(info.alipayAccount) && !"null".equals(info.alipayAccount)) {
            accountEdit.setText(info.alipayAccount);
            nameEdit.setText(info.alipayAccountName);
        }
    }

    /**
     * Adds a hinted input to the column in call order, which sets the order of the fields on
     * screen.
     */
    private EditText edit(LinearLayout root, String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        root.addView(edit);
        return edit;
    }

    private void bind() {
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Input is trimmed first, so a field holding only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name) || TextUtils.isEmpty(code)) {
            toast("请填写完整");
            return;
        }
        WithdrawModel.get().binderAlipay(account, name, code)
                .compose(bindToLifecycle())
                .subscribe((s, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        // On success the server's message is shown and the screen closes.
                        toast(s);
                        finish();
                    }
                });
    }
}
