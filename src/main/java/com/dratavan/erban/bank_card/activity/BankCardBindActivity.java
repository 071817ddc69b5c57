/*
 * Collects a bank card number, a mobile number and an SMS code, and binds the card through
 * BankCardPresenter. The SMS button requests a code once both numbers are entered; a successful
 * request starts a 60-second countdown on that button, which is cancelled when restarted and in
 * onDestroy. The bind button shows a progress dialog and sends all three values. Success finishes
 * the screen, while onError dismisses the dialog and shows the message as a delayed toast.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.erban.bank_card.BankCardRulesDialog;
import com.dratavan.erban.bank_card.presenter.BankCardPresenter;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.yueda.kime.R;

import java.util.Locale;

/**
 * <p>绑定银行卡界面</p>
 *
 */
@CreatePresenter(value = BankCardPresenter.class)
public class BankCardBindActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter> implements View.OnClickListener, IBankCardView {
    /**
     * Holds at most one timer, because startCountDown cancels the previous one before creating a
     * new one.
     */
    private CodeDownTimer countDownTimer;

    @BindView(R.id.aj5)
    public ImageView cancel;
    @BindView(R.id.aiv)
    public TextView bindView;
    @BindView(R.id.jr)
    public EditText etBankCardUserNumber;
    @BindView(R.id.js)
    public EditText etBankCardUserMobile;
    @BindView(R.id.jq)
    public EditText etBankCardBindSmsCode;
    @BindView(R.id.e2)
    public Button btnGetSmsCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ButterKnife.bind(this);

        bindClickListeners();
    }

    private void bindClickListeners() {
        cancel.setOnClickListener(this);
        bindView.setOnClickListener(this);
        btnGetSmsCode.setOnClickListener(this);
        // The rules entry is not a ButterKnife field, so its listener is attached by id here.
        findViewById(R.id.si).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer drives btnGetSmsCode after the screen is gone.
        cancelCountDown();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.e2) {
            // sms code
            String bankCardNo = etBankCardUserNumber.getText().toString();
            // Empty inputs return silently, with no message to the user.
            if (TextUtils.isEmpty(bankCardNo)) {
                return;
            }

            String mobileNo = etBankCardUserMobile.getText().toString();
            if (TextUtils.isEmpty(mobileNo)) {
                return;
            }

            getMvpPresenter().requestSmsCode(bankCardNo, mobileNo);

        } else if (viewId == R.id.aiv) {
            // done
            String bankCardNo = etBankCardUserNumber.getText().toString();
            if (TextUtils.isEmpty(bankCardNo)) {
                return;
            }

            String mobileNo = etBankCardUserMobile.getText().toString();
            if (TextUtils.isEmpty(mobileNo)) {
                return;
            }

            String smsCode = etBankCardBindSmsCode.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                return;
            }

            // A progress dialog is shown only for binding; the SMS request starts none, though
            // onError still dismisses whatever is open.
            getDialogManager().showProgressDialog(this);
            getMvpPresenter().bindCard(bankCardNo, mobileNo, smsCode);

        } else if (viewId == R.id.aj5) {
            finish();
        } else if (viewId == R.id.si) {
            BankCardRulesDialog dialog = new BankCardRulesDialog(this);
            dialog.showDialog();
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void startCountDown() {
        cancelCountDown();
        // Runs for 60 * 1000 = 60000 ms with a tick interval of 1000 ms, that is 60 ticks, against
        // btnGetSmsCode.
        countDownTimer = new CodeDownTimer(btnGetSmsCode, 60 * 1000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBindBankCardSuccess() {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void onGetSmsCodeSuccess() {
        startCountDown();
    }

    @Override
    public void onError(int code, String msg) {
        getDialogManager().dismissDialog();
        // The toast is posted 500 ms later through the button's handler, after the dialog is
        // dismissed; the code and message are also logged.
        btnGetSmsCode.postDelayed(() -> toast(msg), 500L);

        LogUtil.e(BankCardBindActivity.class.getSimpleName(), String.format(Locale.getDefault(),
                "onError: bind bank card failed: code: %s, msg: %s", code, msg));
    }
}
