/*
 * Shows the gold packages in a three-column grid, lets the user pick one and a payment channel,
 * then launches payment and handles its result. The presenter loads the product list and wallet
 * and calls back into the view methods here. mSelectChargeBean carries the chosen package from the
 * list through the channel dialog and bank-card confirmation to the payment launch. Results come
 * back through onActivityResult, which branches on the payment code. EventBus delivers wallet
 * updates and the entered payment password only between onResume and onPause.
 */
package com.dratavan.cutesound.ui.pay.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.ui.pay.ChargeAdapter;
import com.dratavan.cutesound.ui.pay.presenter.ChargePresenter;
import com.dratavan.cutesound.ui.pay.view.IChargeView;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.ConfirmPaymentDialog;
import com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.PaymentActivity;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 充值页面
 */
@CreatePresenter(ChargePresenter.class)
public class ChargeActivity extends BaseMvpActivity<IChargeView, ChargePresenter> implements IChargeView {

    private static final String TAG = "ChargeActivity";

    private String payChannel = "wx";

    @BindView(R.id.tv_gold)
    TextView mTv_gold;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindString(R.string.charge)
    String activityTitle;
    private ChargeAdapter mChargeAdapter;
    /**
     * The package that payment actions use; null until the list brings a 48-priced item or the
     * user taps one. The channel and confirm dialogs do nothing while it is null.
     */
    private ChargeBean mSelectChargeBean;

    private boolean isBindPhone;
    /**
     * Request code checked in onActivityResult; a RESULT_OK under it marks the phone as bound and
     * opens ModifyPwdActivity with argument 3.
     */
    private final int BINDCODE_GOLD = 200;
    /**
     * Holds the payment-result polling subscription, which disposeCompositeDisposable disposes
     * once a final result arrives.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    public static void start(Context context ) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Must follow setContentView, because the generated binder searches the window's decor
        // view for the required views.
        ButterKnife.bind(this);
        initTitleBar(activityTitle);
        initViews();
        // loadData runs once per creation, while onResume reloads the user info every time the
        // screen comes back to the foreground.
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with register in onResume, so wallet and password events reach this screen only
        // while it is in the foreground; EventBus throws if an already registered subscriber
        // registers again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        getMvpPresenter().loadUserInfo();
    }

    private void initViews() {
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
        mTitleBar.setTitleColor(Color.WHITE);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        mChargeAdapter = new ChargeAdapter();
        mRecyclerView.setAdapter(mChargeAdapter);
        mChargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ChargeBean> chargeBeanList = mChargeAdapter.getData();
            if (CollectionUtils.isEmpty(chargeBeanList)) return;
            mSelectChargeBean = chargeBeanList.get(position);
            int size = chargeBeanList.size();
            // Makes the tapped item the only selected one; tapping position 2 of five clears the
            // flags at 0, 1, 3 and 4 and sets the flag at 2.
            for (int i = 0; i < size; i++) {
                chargeBeanList.get(i).isSelected = position == i;
            }
            // A full refresh, so every cell redraws its selection state and not just the tapped
            // one.
            mChargeAdapter.notifyDataSetChanged();
            getMvpPresenter().showChargeOptionsDialog();
        });
    }


    public void loadData() {
        // Without a network, an error state replaces the list and nothing is requested;
        // onReloadDate calls back in here.
        if (!NetworkUtil.isNetAvailable(this)) {
            showNetworkErr();
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        showLoading();
        getMvpPresenter().getChargeList();

        // A securityMode of 1 on the cached login user shows the tv_teenager and cover views; any
        // other value, or no cached user, hides both.
        if (UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getSecurityMode() == 1){
            findViewById(R.id.tv_teenager).setVisibility(View.VISIBLE);
            findViewById(R.id.cover).setVisibility(View.VISIBLE);
        } else{
            findViewById(R.id.tv_teenager).setVisibility(View.GONE);
            findViewById(R.id.cover).setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadDate() {
        loadData();
        getMvpPresenter().loadUserInfo();
    }

    @Override
    public void setupUserInfo(UserInfo userInfo) {
    }

    /**
     * 帐号金币明细
     */
    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        Log.i(TAG, "setupUserWalletBalance: " + walletInfo.goldNum);
        // Double.toString always prints a decimal part, so a balance of 120 reads 120.0, and
        // values from ten million up appear in E notation.
        mTv_gold.setText(Double.toString(walletInfo.goldNum));
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
    }

    @Override
    public void buildChargeList(List<ChargeBean> chargeBeanList) {
        if (chargeBeanList != null && chargeBeanList.size() > 0) {
            for (int i = 0; i < chargeBeanList.size(); i++) {
                ChargeBean chargeBean = chargeBeanList.get(i);
                // Preselects the package priced 48: with prices 6, 48 and 98, only the second is
                // flagged and becomes mSelectChargeBean. If several cost 48, all are flagged and
                // the last one is selected; if none does, the earlier selection stays.
                chargeBean.isSelected = (48 == chargeBean.getMoney());
                if (48 == chargeBean.getMoney()) {
                    mSelectChargeBean = chargeBean;
                }
            }
            // Replaces the adapter's list, so item taps index into this same list of beans.
            mChargeAdapter.setNewData(chargeBeanList);
            mRecyclerView.setVisibility(View.VISIBLE);
            hideStatus();
        } else {
            showNoData();
        }
    }

    @Override
    public void getChargeListFail(String error) {
        toast(error);
        showReload();
    }


    @Override
    public void displayChargeOptionsDialog() {
        if ( mSelectChargeBean == null)
            return;
        //微信支付
        ButtonItem weChatButtonItem = new ButtonItem(getString(R.string.charge_webchat), () -> {
            StatisticManager.Instance().onEvent("recharge_f","充值");
            // Each channel item opens PaymentActivity with its channel key and the product id as
            // text; this screen expects the outcome in onActivityResult under
            // PaymentActivity.REQUEST_CODE_PAY.
            PaymentActivity.start(this, "wx", String.valueOf(mSelectChargeBean.chargeProdId));
        });

        //支付宝支付
        ButtonItem aliPayButtonItem = new ButtonItem(getString(R.string.charge_alipay), () -> {
            StatisticManager.Instance().onEvent("recharge_f","充值");
            PaymentActivity.start(this, "alipay", String.valueOf(mSelectChargeBean.chargeProdId));
        });

        ButtonItem uniPayButtonItem = new ButtonItem(getString(R.string.charge_uni), () -> {
            // Unlike the WeChat and Alipay items, the quick-pay item records no statistics event.
            PaymentActivity.start(this, "fast_pay", String.valueOf(mSelectChargeBean.chargeProdId));

        });

        ButtonItem miniProgramItem = new ButtonItem("小程序", () -> {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = InitialModel.get().getMiniAppId();
            // The mini program's start page receives the login ticket, the selected product id and
            // the current uid as query parameters.
            req.path = "pages/index/index?ticket="+ AuthModel.get().getTicket() + "&chargeProductId="+mSelectChargeBean.chargeProdId+"&uid="+AuthModel.get().getCurrentUid();
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        });
        //弹出的dialog自定义item
        List<ButtonItem> buttonItems = new ArrayList<>();
        // With cached init info, each channel appears only if its switch is on, so the list can
        // end up empty; without cached info, all four channels are offered.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo != null) {
            if (initInfo.isWxZfSwitch())
                buttonItems.add(weChatButtonItem);
            if (initInfo.isAliZfSwitch())
                buttonItems.add(aliPayButtonItem);
            if (initInfo.isFastZfSwitch())
                buttonItems.add(uniPayButtonItem);
            if (initInfo.isMiniAppZfSwitch())
                buttonItems.add(miniProgramItem);
        } else {
            buttonItems.add(weChatButtonItem);
            buttonItems.add(aliPayButtonItem);
            buttonItems.add(uniPayButtonItem);
            buttonItems.add(miniProgramItem);
        }
        getDialogManager().showCommonPopupDialog(buttonItems, getString(R.string.cancel), false);
    }

    @Override
    public void getChargeOrOrderInfo(String payUrl) {
    }

    @Override
    public void getChargeOrOrderInfoFail(String error) {
        toast("发起充值失败" + error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dismisses whatever dialog is showing, whatever the request code, including the progress
        // dialog opened by onGetPassword.
        getDialogManager().dismissDialog();
        if (requestCode == PaymentActivity.REQUEST_CODE_PAY
                && data != null && data.getExtras() != null) {
            PaymentResult payResult = data.getParcelableExtra("key_pay_result");
            if (payResult != null) {
                switch (ParseUtils.parseInt(payResult.getCode())) {
                    case PaymentResult.CODE_SHOW_PAYMENT_PSW: // 该通道已经解绑，需重新走流程绑定
                        // Leads to the bank-card confirm dialog and then the password sheet; the
                        // resulting PasswordEvent restarts quick pay in onGetPassword.
                        showPaymentConfirmDialog();
                        break;
                    case PaymentResult.CODE_UNION_PAY_WAITING_FOR_RESULT: // 支付结果未知
                        queryingPaymentResult();
                        break;
                    case PayModel.NOT_REAL_NAME_BEFORE_CHARGING: // 未实名制
                        getDialogManager().showOkCancelDialogWithOkLabel(getString(R.string.tips_need_to_certification),
                                getString(R.string.go_to_certification),
                                new ConfirmDialog.DialogOkListener() {
                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(ChargeActivity.this,
                                        UriProvider.getMengshengRealNamePage());
                            }
                        });
                        break;
                    case UnionPayModel.CODE_NEED_BIND_BANK_CARD_FIRST: // 未绑定银行卡，无法支付
                        getDialogManager().showOkCancelDialog(getString(R.string.tips_need_bind_bank_card_first), new ConfirmDialog.DialogOkListener() {
                            @Override
                            public void onOk() {
                                // 跳转到绑定页面
                                AddBankCardAgreementActivity.start(ChargeActivity.this);
                            }
                        });
                        break;
                    default:
                        toast(payResult.getMsg());
                        // Requests fresh wallet info without using the returned value here.
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();
                        break;
                }
            }
        }

        // Checked separately from the payment branch above, so it applies to any request with this
        // code.
        if (requestCode == BINDCODE_GOLD && resultCode == RESULT_OK){
            isBindPhone = true;
            ModifyPwdActivity.start(this, 3);
            return;
        }

    }

    /**
     * 未绑定通道，需要走流程
     */
    private void showPaymentConfirmDialog() {
        if (mSelectChargeBean == null)
            return;
        ConfirmPaymentDialog.newInstance(mSelectChargeBean.getMoney(), new ConfirmPaymentDialog.PaymentSelectListener() {
            @Override
            public void onSelectFinish(BankCardBean bankCardBean) {
                //缓存选中银行卡
                UnionPayModel.getInstance().setSelectedBankInfo(bankCardBean);
                PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
            }
        }).show(getSupportFragmentManager(), ConfirmPaymentDialog.class.getName());
    }


    /**
     * 查询支付结果
     */
    private void queryingPaymentResult() {
        UnionPayOrder order = UnionPayModel.getInstance().getUnionPayOrder();
        // Without a stored order there is nothing to poll, so the pending dialog is closed and no
        // polling starts.
        if (order == null) {
            getDialogManager().dismissDialog();
            return;
        }

        // Polls the order up to five times, at 0, 1, 2, 3 and 4 seconds, and each tick sends a new
        // status request on the io scheduler.
        Observable<ServiceResult<String>> unionPayResultObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(5)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<Long, ObservableSource<ServiceResult<String>>>) aLong -> {
                    return UnionPayModel.getInstance().unionPayResult(order.getOrderNo()).toObservable();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(serviceResult -> {
                    return serviceResult.getCode() == ServiceResult.SUCCESS
                            || serviceResult.getCode() == UnionPayModel.CODE_UNION_PAY_FAILED;
                })
                .timeout(5, TimeUnit.SECONDS);
        compositeDisposable.add(unionPayResultObservable.subscribe(result -> {
            getDialogManager().dismissDialog();
            // The first final result disposes the whole composite, which cancels the ticks still
            // pending.
            disposeCompositeDisposable();
            if (result != null && !result.isSuccess())
                toast(result.getMessage());
            else if (result != null && result.isSuccess())
                toast("支付成功");
        }, e -> {
            e.printStackTrace();
            getDialogManager().dismissDialog();
            toast(e.getMessage());
        }, () -> {
            // Reached when every poll answered with a non-final code before the timeout; the user
            // is told the result is delayed.
            getDialogManager().dismissDialog();
            toast(R.string.toast_payment_result_delayed);
        }));
    }

    // 更新钱包信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent event) {
        // Reads the cached wallet from PayModel instead of the event, and leaves the label
        // unchanged when nothing is cached.
        WalletInfo info = PayModel.get().getCurrentWalletInfo();
        if (info != null) {
            mTv_gold.setText(String.valueOf(info.getGoldNum()));
        }
    }

    private void disposeCompositeDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPassword(PasswordEvent event) {
        // Opens a progress dialog that the next onActivityResult call dismisses.
        getDialogManager().showProgressDialog(this, "请稍后...", true);
        // Starts quick pay again with the password carried by the event.
        PaymentActivity.startToPay(this, "fast_pay", event.getPassword());
    }

}
