/*
 * Shows the bank-card agreement text with a tappable user-rule link, and starts the bind flow when
 * the user agrees. Tapping agree shows a progress dialog and asks the presenter to check the
 * account status. Each IAddBankCardAgreementView callback first dismisses that dialog, then opens
 * the real-name, payment-password, set-password, bind-phone or add-card screen, or shows an error.
 * A PasswordEvent posted on EventBus is delivered on the main thread and sends the entered
 * password to the presenter for verification, so the activity stays registered from onCreate until
 * onDestroy.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.ColorClickableSpan;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.presenter.AddBankCardAgreementPresenter;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.view.IAddBankCardAgreementView;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.yueda.kime.R;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>添加银行卡协议界面</p>
 * 
 */
@CreatePresenter(value = AddBankCardAgreementPresenter.class)
public class AddBankCardAgreementActivity
        extends BaseMvpActivity<IAddBankCardAgreementView, AddBankCardAgreementPresenter>
        implements View.OnClickListener, IAddBankCardAgreementView {

    @BindView(R.id.ai1)
    public TextView content;
    @BindView(R.id.akj)
    public TextView disagree;
    @BindView(R.id.ai6)
    public TextView agree;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddBankCardAgreementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        ButterKnife.bind(this);

        initTitleBar(getString(R.string.a1d));

        setupAgreementText();

        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);

        // Pairs with the unregister in onDestroy; without this registration onGetPaymentPassword
        // never receives the password.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupAgreementText() {
        String paymentString = getString(R.string.aj);
        String userRule = getString(R.string.a0p);
        // The format string takes the payment string four times and the user-rule text last. The
        // spans are placed on the first occurrence of userRule in the result, so that text must
        // appear in it; otherwise indexOf returns -1 and setSpan rejects the range.
        String text = getString(R.string.yj, paymentString, paymentString, paymentString, paymentString, userRule);
        SpannableString colorAgreementContent = new SpannableString(text);

        // set color and click event for user rule
        int userRuleStart = text.indexOf(userRule);
        colorAgreementContent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.aa)),
                userRuleStart, userRuleStart + userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The color span and the click span cover the same range, so the colored words are exactly
        // the tappable ones; a tap opens the rule page in CommonWebViewActivity.
        colorAgreementContent.setSpan(new ColorClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebViewActivity.start(AddBankCardAgreementActivity.this,
                        UriProvider.JAVA_WEB_URL + "/kime/modules/rules/userRule.html");
            }
        }, userRuleStart, userRuleStart + userRule.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        content.setText(colorAgreementContent);
        // Without a LinkMovementMethod the TextView would not pass touches on to the
        // ClickableSpan.
        content.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ai6) {
            // The progress dialog stays open until one of the view callbacks below dismisses it.
            getDialogManager().showProgressDialog(this);
            getMvpPresenter().checkAccountStatus();
        } else if (viewId == R.id.akj) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPaymentPassword(PasswordEvent paymentPassword) {
        // Runs on the main thread for each posted PasswordEvent, showing the progress dialog again
        // while the password is verified.
        getDialogManager().showProgressDialog(this);
        getMvpPresenter().verifyPassword(paymentPassword.getPassword());
    }

    @Override
    public void displayError(String errorStr) {
        // On the error path the progress dialog is dismissed, then the message is shown as a toast
        // and logged.
        getDialogManager().dismissDialog();
        toast(errorStr);
        LogUtil.e("AddBankCardAgreementAct", String.format(Locale.getDefault(),
                "on bank card list page error, msg: %s", errorStr));
    }

    @Override
    public void goToRealNamePage() {
        getDialogManager().dismissDialog();
        // 跳转到实名认证页
        CommonWebViewActivity.start(this, UriProvider.getMengshengRealNamePage());
    }

    @Override
    public void openPaymentPasswordPage() {
        getDialogManager().dismissDialog();
        PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
    }

    @Override
    public void goToSetPasswordActivity() {
        getDialogManager().dismissDialog();
        ModifyPwdActivity.start(this, 2);
    }

    @Override
    public void goToBindPhoneActivity() {
        getDialogManager().dismissDialog();

        Intent intent = new Intent(this, BinderPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void goToAddBankCardPage() {
        getDialogManager().dismissDialog();

        BankCardBindActivity.start(this);
        // Finishing here removes the agreement screen, so going back from the bind screen does not
        // return to it.
        finish();
    }
}
