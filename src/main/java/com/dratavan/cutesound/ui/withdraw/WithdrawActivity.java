/*
 * Shows the user's diamond balance, their bound payout account and a list of exchange products,
 * and lets the user exchange diamonds for one product. onCreate finds the views and wires them,
 * then initData sets up the list adapter and starts two lifecycle-bound requests. The account
 * request fills withdrawInfos and switches between the unbound and bound panels; the product
 * request fills the adapter. Tapping a row stores it in checkedPosition, and isWithdraw then shows
 * either the enabled or the disabled withdraw button. The enabled button opens a confirm dialog
 * and then a PassWordFragment, and commit sends the exchange for the selected product. A
 * RefreshInfo event on the bus reloads only the account info.
 */
package com.dratavan.cutesound.ui.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.wallet.adapter.WithdrawJewelAdapter;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.RefreshInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity {

    private TextView diamondNumWithdraw;
    /**
     * Starts as an empty WithdrawInfo so isWithdraw and the click listeners can read it before
     * loadAlipayInfo returns. onGetWithdrawUserInfo replaces it with the server object, and
     * onRequestExchange updates its diamondNum.
     */
    private WithdrawInfo withdrawInfos = new WithdrawInfo();
    private FrameLayout binder;
    private RelativeLayout binderSucceed;
    private TextView alipayAccount;
    private TextView alipayName;
    private RecyclerView mRecyclerView;
    private SuperTextView btnWithdraw;
    private SuperTextView unBtnWithdraw;
    private WithdrawJewelAdapter mJewelAdapter;
    /**
     * The product row the user last tapped. It stays null until the first tap. commit reads
     * cashProdId from it without a null check, so commit depends on a row having been selected.
     */
    public WithdrwaListInfo checkedPosition;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        initTitleBar(this.getString(R.string.withdraw));

        initView();
        setListener();
        initData();

        // Pairs with the unregister in onDestroy, and is needed for refreshEvent to be delivered.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mJewelAdapter = new WithdrawJewelAdapter();
        // Single-choice selection: every row's isSelected is rewritten so only the tapped index is
        // true. For example, tapping position 2 of 4 rows leaves rows 0, 1 and 3 false, and a full
        // notifyDataSetChanged redraws them all.
        mJewelAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<WithdrwaListInfo> itemLists = mJewelAdapter.getData();
            if (CollectionUtils.isEmpty(itemLists)) {
                return;
            }
            int size = itemLists.size();
            for (int i = 0; i < size; i++) {
                itemLists.get(i).isSelected = (position == i);
            }
            mJewelAdapter.notifyDataSetChanged();
            checkedPosition = itemLists.get(position);
            // The listener on btnWithdraw is set only when isWithdraw returns true, and each such
            // tap replaces it. The dialog text reads checkedPosition when the button is clicked,
            // not when the listener was set.
            if (isWithdraw()) {
                btnWithdraw.setOnClickListener(v -> {
                    // The literal string "null" counts as no account, the same test
                    // onGetWithdrawUserInfo uses to choose the unbound panel.
                    if (withdrawInfos == null || TextUtils.isEmpty(withdrawInfos.alipayAccount) || withdrawInfos.alipayAccount.equals("null")) {
                        toast("请先绑定支付宝帐号");
                    } else {
                        getDialogManager().showOkCancelDialog("您将要兑换" + checkedPosition.getCashProdName(), true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {
                                getDialogManager().dismissDialog();
                            }

                            @Override
                            public void onOk() {

                                getDialogManager().dismissDialog();
                                if (checkedPosition != null) {
                                    // The password fragment is created with 0 as its argument.
                                    PassWordFragment.newInstace(0l).show(getSupportFragmentManager(), "PassWordFragment");
                                } else {
                                    toast("兑换失败");
                                }
                            }
                        });
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mJewelAdapter);
        loadAlipayInfo();
        loadRecyclerViewData();
    }

    @SuppressLint("CheckResult")
    public void commit(String pwd) {
        // Sends the current uid, the selected product's cashProdId and pwd passed through
        // DESAndBase64. bindToLifecycle disposes the subscription when the activity's lifecycle
        // ends, so a late reply does not touch destroyed views.
        WithdrawModel.get().requestExchange(AuthModel.get().getCurrentUid(), checkedPosition.cashProdId, DESAndBase64(pwd))
                .compose(bindToLifecycle())
                .subscribe((exchangerInfo, throwable) -> {
                    if (throwable == null) {
                        onRequestExchange(exchangerInfo);
                    } else if (throwable instanceof NotRealNameYetException) {
                        NotRealNameYetException e = (NotRealNameYetException) throwable;
                        getDialogManager().showOkDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification), new ConfirmDialog.DialogOkListener() {
                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(WithdrawActivity.this, UriProvider.getMengshengRealNamePage());
                            }
                        });
                    } else {
                        throwable.printStackTrace();
                        toast(throwable.getMessage());
                    }
                });
    }

    private void loadAlipayInfo() {
        // The current uid selects the account. On failure only a toast is shown, and withdrawInfos
        // keeps its previous value.
        WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe((withdrawinfo, throwable) -> {
                    if (throwable == null) {
                        onGetWithdrawUserInfo(withdrawinfo);
                    } else {
                        toast(throwable.getMessage());
                    }
                });
    }

    public void onGetWithdrawUserInfo(WithdrawInfo withdrawinfo) {
        if (withdrawinfo != null) {
            this.withdrawInfos = withdrawinfo;
            // Exactly one panel is visible after this. The unbound panel shows for an empty or
            // "null" account; otherwise the bound panel shows, with the account and holder name
            // filled in.
            if (TextUtils.isEmpty(withdrawinfo.alipayAccount) || withdrawinfo.alipayAccount.equals("null")) {
                binder.setVisibility(View.VISIBLE);
                binderSucceed.setVisibility(View.GONE);
            } else {
                binder.setVisibility(View.GONE);
                binderSucceed.setVisibility(View.VISIBLE);
                alipayAccount.setText(withdrawinfo.alipayAccount);
                alipayName.setText(withdrawinfo.alipayAccountName);
            }
            // Called for its side effect of choosing the visible button against the new balance;
            // the return value is ignored here.
            isWithdraw();
            diamondNumWithdraw.setText(String.valueOf(withdrawinfo.diamondNum));
        }
    }

    private void loadRecyclerViewData() {
        WithdrawModel.get().getWithdrawList()
                .compose(bindToLifecycle())
                .subscribe((withdrwaListInfos, throwable) -> {
                    if (throwable == null) {
                        onGetWithdrawList(withdrwaListInfos);
                    } else {
                        toast("获取提现列表失败");
                    }
                });
    }

    public void onGetWithdrawList(List<WithdrwaListInfo> withdrwaListInfos) {
        // A null or empty list leaves the adapter's previous rows in place instead of clearing
        // them.
        if (withdrwaListInfos != null && withdrwaListInfos.size() > 0) {
            mJewelAdapter.setNewData(withdrwaListInfos);
        }
    }

    private void setListener() {
        // Both panels open the same binding screen and pass the current withdrawInfos as the
        // serializable extra "withdrawInfo". After a bind, a RefreshInfo event reloads the info.
        binder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("withdrawInfo", withdrawInfos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        binderSucceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BinderAlipayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("withdrawInfo", withdrawInfos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    // Switches between the enabled and disabled withdraw button by balance;
    // returns true when the phone is bound and an item is selected.
    private boolean isWithdraw() {
        // With no bound phone the method returns before touching either button, so both keep
        // whatever visibility they had.
        if (withdrawInfos.isNotBoundPhone) {
            return false;
        }
        if (checkedPosition != null) {
            // Compares the balance with the selected product's diamond cost. For example, a
            // balance of 500 against a cost of 300 shows the enabled button; against a cost of 600
            // it shows the disabled one.
            if (withdrawInfos.diamondNum >= checkedPosition.diamondNum) {
                unBtnWithdraw.setVisibility(View.GONE);
                btnWithdraw.setVisibility(View.VISIBLE);
                return true;
            } else {
                unBtnWithdraw.setVisibility(View.VISIBLE);
                btnWithdraw.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    public void onRequestExchange(ExchangerInfo exchangerInfo) {
        if (exchangerInfo != null) {
            // The success event label ends with the diamondNum returned by the server.
            StatisticManager.Instance().onEvent("withdraw_success", "提现成功" + exchangerInfo.diamondNum);
            // The returned diamondNum becomes the new balance, both in withdrawInfos and on
            // screen. isWithdraw then re-checks it, so a product that now costs more than the
            // balance switches to the disabled button.
            withdrawInfos.diamondNum = exchangerInfo.diamondNum;
            diamondNumWithdraw.setText(String.valueOf(exchangerInfo.diamondNum));
            toast("提现成功");
            isWithdraw();
        }
    }

    private void initView() {
        diamondNumWithdraw = findViewById(R.id.tv_diamondNums);
        binder = findViewById(R.id.rly_binder);
        binderSucceed = findViewById(R.id.rly_binder_succeed);
        alipayAccount = findViewById(R.id.tv_user_zhifubao);
        alipayName = findViewById(R.id.tv_user_zhifubao_name);
        mRecyclerView = findViewById(R.id.recyclerView);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        unBtnWithdraw = findViewById(R.id.btn_withdraw_un);
    }

    @Override
    public void initTitleBar(String title) {
        // Replaces the base title bar setup: the left arrow finishes this activity, and a text
        // action opens WithdrawRuleActivity.
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.black));
            mTitleBar.setSubTitleColor(getResources().getColor(R.color.text_1A1A1A));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawActivity.this.finish();
                }
            });
        }
        mTitleBar.setActionTextColor(getResources().getColor(R.color.text_1A1A1A));
        mTitleBar.addAction(new TitleBar.TextAction("提现规则") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(getApplicationContext(), WithdrawRuleActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshInfo refreshInfo) {
        // Reloads only the account info; the product list and the current selection are kept.
        loadAlipayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
