/*
 * Shows the withdraw rules in a WebView, loaded from a fixed page path under
 * UriProvider.IM_SERVER_URL, with the same title as the title bar action that opens it.
 */
package com.dratavan.cutesound.ui.withdraw;

import android.os.Bundle;
import android.webkit.WebView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.UriProvider;

public class WithdrawRuleActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        initTitleBar("提现规则");
        mWebView = findViewById(R.id.wv_view);
        mWebView.loadUrl(UriProvider.IM_SERVER_URL + "/kime/modules/rules/withdraw.html");
    }
}
