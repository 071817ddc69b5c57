/*
 * Shows the user's wallet balance and opens the income, charge, proxy charge and bills screens.
 * onCreate binds views with ButterKnife, sets up the title bar and then the click listeners.
 * onResume asks MyWalletPresenter to reload wallet info, which returns through
 * setupUserWalletBalance or getUserWalletInfoFail. Each click goes to the presenter's handleClick,
 * which calls handleClickByViewId back on this activity to choose the screen.
 */
package com.dratavan.cutesound.ui.wallet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.activities.TotalBillsActivity;
import com.dratavan.cutesound.ui.income.activity.MyIncomeActivity;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.cutesound.ui.wallet.ProxyChargeActivity;
import com.dratavan.cutesound.ui.wallet.presenter.MyWalletPresenter;
import com.dratavan.cutesound.ui.wallet.view.IMyWalletView;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;

import java.util.Locale;

@CreatePresenter(value = MyWalletPresenter.class)
public class MyWalletActivity extends BaseMvpActivity<IMyWalletView, MyWalletPresenter>
        implements View.OnClickListener,IMyWalletView {

    private static final String TAG = "MyWalletActivity";
    @BindView(R.id.tv_wallet_gold_num)
    TextView goldNumTextView;
    @BindView(R.id.tv_wanna_charge)
    TextView wannaChargeButton;
    @BindView(R.id.rl_my_wallet_earnings)
    RelativeLayout earningsLayout;
    private TitleBar mTitleBar;
    @BindString(R.string.my_wallet)
    String titleBarContent;
    @BindString(R.string.bill_title)
    String billTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must follow setContentView so the bound views and strings exist before initTitleBar
        // reads titleBarContent and initViews sets listeners.
        ButterKnife.bind(this);
        initTitleBar(titleBarContent);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the balance is reloaded after coming back from
        // charging or other screens.
        getMvpPresenter().loadWalletInfo();
    }

    @Override
    public void initTitleBar(String title) {
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(v -> finish());
        }

        mTitleBar.setActionTextColor(getResources().getColor(R.color.white));
        // Tapping the bill title action opens TotalBillsActivity.
        mTitleBar.addAction(new TitleBar.TextAction(billTitle) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(MyWalletActivity.this, TotalBillsActivity.class));
            }
        });
    }

    /**
     * Restyles the title bar with a transparent background and divider, a white arrow and a white
     * title. These calls replace the arrow and title color set in initTitleBar, so initViews must
     * run after it.
     */
    private void initViews() {
        mTitleBar.setCommonBackgroundColor(0x00000000);
        mTitleBar.setDividerColor(0x00000000);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
        mTitleBar.setTitleColor(Color.WHITE);
        goldNumTextView.setOnClickListener(this);
        wannaChargeButton.setOnClickListener(this);
        earningsLayout.setOnClickListener(this);
        // The proxy charge row has no bound field, so it is looked up here; its id is matched in
        // handleClickByViewId.
        findViewById(R.id.rl_proxt_charge).setOnClickListener(this);
    }

    /**
     * 点击事件统一触发
     *
     * @param v 需要点击的view
     */
    @Override
    public void onClick(View v) {
        // Only forwards the id; the presenter sends it back to handleClickByViewId, so all
        // navigation sits in one switch.
        getMvpPresenter().handleClick(v.getId());
    }

    @Override
    public void setupUserWalletBalance(WalletInfo info) {
        // Two decimals in the device locale: 12.5 becomes "12.50", or "12,50" where the comma is
        // the decimal mark.
        goldNumTextView.setText(String.format(Locale.getDefault(),"%.2f",info.goldNum));
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
        goldNumTextView.setText("0");
    }

    @Override
    public void handleClickByViewId(int id) {
        // Ids with no case, such as the balance text, open nothing.
        switch (id) {
            case R.id.rl_my_wallet_earnings:
                startActivity(new Intent(this, MyIncomeActivity.class));
                break;
            case R.id.tv_wanna_charge:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.rl_proxt_charge:
                startActivity(new Intent(this, ProxyChargeActivity.class));
                break;
        }
    }
}
