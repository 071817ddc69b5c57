/*
 * Shows the user's diamond balance and handles the exchange-gold and withdraw buttons. onCreate
 * binds the views with ButterKnife and styles the title bar. Each onResume asks IncomePresenter
 * for wallet data, which comes back through setupUserWalletBalance or getUserWalletInfoFail. Click
 * ids are handed to the presenter, and the view-side handleClick decides where to navigate.
 * Withdraw first goes through a phone-binding check on the presenter, and the isRequest flag ties
 * that check's result back to the tap that started it.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.income.presenter.IncomePresenter;
import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.withdraw.WithdrawActivity;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.Locale;

@CreatePresenter(IncomePresenter.class)
public class MyIncomeActivity extends BaseMvpActivity<IIncomeView, IncomePresenter>
        implements View.OnClickListener, IIncomeView {
    private static final String TAG = "MyIncomeActivity";
    @BindView(R.id.tv_my_income_diamond_balance)
    TextView diamondBalanceTextView;
    @BindView(R.id.btn_my_income_exchange_gold)
    SuperTextView exchangeGoldButton;
    @BindView(R.id.btn_my_income_withdraw)
    SuperTextView withdrawButton;

    @BindString(R.string.my_income) String titleContent;

    /**
     * Set only when withdraw is tapped. hasBindPhone and hasBindPhoneFail ignore results while it
     * is false, so a phone check not started by the withdraw button causes no navigation.
     */
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, so it is refreshed after returning from the
        // exchange or withdraw screens this activity opens.
        getMvpPresenter().loadWalletInfo();
    }

    private void initViews() {
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.setActionTextColor(Color.WHITE);
        diamondBalanceTextView.setOnClickListener(this);
        exchangeGoldButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getMvpPresenter().handleClick(v.getId());
    }

    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        Log.i(TAG, "setupUserWalletBalance: " + walletInfo);
        // Two decimals in the default locale, so a diamondNum of 12.5 is shown as "12.50", or as
        // "12,50" in a locale that uses a decimal comma.
        String diamondBalance = String.format(Locale.getDefault(), "%.2f", walletInfo.diamondNum);
        diamondBalanceTextView.setText(diamondBalance);
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
        // On failure the error is toasted and a plain "0" is shown, without the two-decimal
        // format.
        diamondBalanceTextView.setText("0");
    }

    /**
     * Exchange is checked locally against the cached login user. With both phone and payment
     * password bound it opens ExchangeGoldActivity. With only a phone bound it opens
     * ModifyPwdActivity in mode 3, and with no phone it opens BinderPhoneActivity. Withdraw makes
     * no local check here; it sets isRequest and asks the presenter instead.
     */
    @Override
    public void handleClick(int id) {
        switch (id) {
            case R.id.btn_my_income_exchange_gold:// 兑换
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone() && UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
                    StatUtil.onEvent("my_coin_exchange_click", "我的金币_兑换金币");
                    startActivity(new Intent(this, ExchangeGoldActivity.class));
                } else {
                    if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                        ModifyPwdActivity.start(this, 3);
                    } else {
                        startActivity(new Intent(this, BinderPhoneActivity.class));
                    }
                }
                break;
            case R.id.btn_my_income_withdraw: // 提现
                StatUtil.onEvent("my_gift_account_withdraw_click", "我的金币_提现按钮");
                isRequest = true;
                getMvpPresenter().hasBindPhone();
                break;
        }
    }

    @Override
    public void hasBindPhone() {
        if (!isRequest) return;
        isRequest = false;
        if (UserModel.get().getCacheLoginUserInfo().isBindPhone() && UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
            startActivity(new Intent(this, WithdrawActivity.class));
        } else {
            ModifyPwdActivity.start(this, 3);
        }
    }

    @Override
    public void hasBindPhoneFail(String err) {
        if (!isRequest) return;
        startActivity(new Intent(this,BinderPhoneActivity.class));
    }
}
