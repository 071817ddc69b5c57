/*
 * Screen where the user converts diamonds into gold. Each edit of the amount field goes to the
 * presenter, which checks the text and calls displayResult with a gold preview; displayResult
 * enables confirm only when that preview is not "0". Tapping confirm passes the raw text to the
 * presenter, which either reports an error through toastForError or calls requestExchangeGold to
 * open the password dialog. commit then shows a progress dialog and starts the exchange, and
 * exchangeGold or exchangeGoldFail dismisses that dialog. Balances come from
 * setupUserWalletBalance, or are reset to "0" by getUserWalletInfoFail.
 */
package com.dratavan.cutesound.ui.exchange.gold.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.exchange.gold.presenter.ExchangeGoldPresenter;
import com.dratavan.cutesound.ui.exchange.gold.view.IExchangeGoldView;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.Locale;

@CreatePresenter(ExchangeGoldPresenter.class)
public class ExchangeGoldActivity
        extends BaseMvpActivity<IExchangeGoldView, ExchangeGoldPresenter>
        implements TextWatcher, View.OnClickListener, IExchangeGoldView {

    @BindView(R.id.et_exchange_gold_diamond_amount)
    EditText inputEditText;
    @BindView(R.id.tv_exchange_gold_diamond_balance)
    TextView diamondBalanceTextView;
    @BindView(R.id.tv_exchange_gold_result)
    TextView resultTextView;
    @BindView(R.id.tv_exchange_gold_gold_balance)
    TextView goldBalanceTextView;
    @BindView(R.id.btn_exchange_gold_confirm)
    TextView confirmButton;
    @BindView(R.id.tv_exchange_gold_tips)
    TextView tipsView;

    @BindString(R.string.exchange_gold_title)
    String titleContent;
    @BindString(R.string.exchange_gold_loading)
    String loading;
    @BindString(R.string.exchange_gold_tips)
    String tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it. bind
        // must run before initTitleBar and initListeners because both read fields that bind fills.
        setContentView(R.layout.activity_exchange_gold);
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tips text and the wallet balances are refreshed on every resume, so a changed
        // exchange rate or balance shows after returning to the screen.
        tipsView.setText(String.format(Locale.getDefault(), tips, SharedPreferenceUtils.getExchangeRate()));
        getMvpPresenter().refreshWalletInfo(false);
    }

    private void initListeners() {
        confirmButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        String result = inputEditText.getText().toString();
        // The text is passed unchecked; the presenter decides whether it is empty, a multiple of
        // ten and within the diamond balance.
        KeyboardUtils.hideSoftInput(this, inputEditText);
        getMvpPresenter().confirmToExchangeGold(result);
    }

    public void commit(long diamondAmount, String psd) {
        getDialogManager().showProgressDialog(ExchangeGoldActivity.this, loading);
        getMvpPresenter().exchangeGold(DESAndBase64(psd), String.valueOf(diamondAmount));
    }

    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        // %.1f shows one decimal, so a balance of 25 appears as "25.0", while the failure path
        // below writes a bare "0".
        diamondBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.getDiamondNum()));
        goldBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.getGoldNum()));
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
        diamondBalanceTextView.setText("0");
        goldBalanceTextView.setText("0");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the exact text "0" is cleared, so "05" stays. Clearing fires this watcher again
        // with empty text, which makes the presenter show "0"; the outer call then repeats that
        // with the same empty text.
        if (inputEditText.getText().toString().equals("0")) {
            inputEditText.setText("");
        }
        String result = inputEditText.getText().toString();
        getMvpPresenter().calculateResult(result);
    }

    @Override
    public void toastForError(int errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void displayResult(String result) {
        // Every rejected or empty input arrives as "0", so this keeps confirm disabled until the
        // presenter has a valid nonzero preview.
        confirmButton.setEnabled(!"0".equals(result));
        resultTextView.setText(result);
    }

    @Override
    public void requestExchangeGold(long diamondAmount) {
        PassWordFragment.newInstace(diamondAmount).show(this.getSupportFragmentManager(), "PassWordFragment");
    }

    @Override
    public void exchangeGold(WalletInfo walletInfo) {
        StatisticManager.Instance().onEvent("exchange_success", "兑换成功");
        getDialogManager().dismissDialog();
        toast(R.string.exchange_gold_success);
        // Clearing the input fires afterTextChanged, which reports a "0" result and disables
        // confirm again before the next line sets the same text.
        inputEditText.setText("");
        resultTextView.setText("0");
    }

    @Override
    public void exchangeGoldFail(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }
}
