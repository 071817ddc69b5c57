/*
 * Shows a one-button alert listing the three card-binding rules. The button has no listener, so
 * pressing it only closes the dialog.
 */
package com.dratavan.erban.bank_card;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 绑定银行卡的说明
 */
public class BankCardRulesDialog {

    private final Context context;

    public BankCardRulesDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("绑卡说明")
                .setMessage("1. 请绑定本人名下的银行卡；\n2. 手机号须是该卡在银行预留的手机号；\n3. 填写收到的短信验证码后提交即可完成绑定。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
