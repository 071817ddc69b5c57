/*
 * Gold coin exchange screen. It is opened through start, sets its layout and title, reads the
 * current WalletInfo from PayModel, and then runs initView and updateView, whose bodies are empty
 * here. Results come in as EventBus events on the main thread. A WalletInfo event dismisses the
 * dialog and shows the success toast. A String event dismisses the dialog and shows that string as
 * the error.
 */
package com.dratavan.cutesound.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 金币兑换
 */

public class ExchangeGoldActivity extends BaseActivity {
    private WalletInfo walletInfo;

    public static void start(Context context) {
        // A null context returns early, so no Intent is built.
        if (context == null) return;
        Intent intent = new Intent(context, ExchangeGoldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        initTitleBar("金币兑换");
        walletInfo = PayModel.get().getCurrentWalletInfo();
        initView();
        updateView();
    }

    private void initView() {
    }

    private boolean isTenMultiple(int number) {
        // This is also true for 0 and for negative multiples: -20 % 10 is 0 in Java, because the
        // remainder keeps the sign of the dividend.
        return number % 10 == 0;
    }

    /**
     * 判断是不是数字
     */
    private boolean isNumeric(String str) {
        // Scans from the last character back to the first. An empty string skips the loop and
        // counts as numeric, while '-', '.' or any other non-digit returns false.
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void updateView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeGold(WalletInfo walletInfo) {
        getDialogManager().dismissDialog();
        toast("兑换成功");
    }

    /**
     * EventBus picks handlers by parameter type, so every String posted while this activity is
     * subscribed lands here and is toasted as an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeGoldFail(String errorStr) {
        getDialogManager().dismissDialog();
        toast(errorStr);
    }

}
