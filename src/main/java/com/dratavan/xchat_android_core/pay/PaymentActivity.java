/*
 * Runs a short-lived screen, opened with no transition animation, that starts a charge through one
 * of three channels picked by the launch Intent and returns a PaymentResult to the caller through
 * setResult. onCreate reads the channel, product id, order flag and password from the extras and
 * sends control to the WeChat, AliPay or UnionPay request. Each request subscribes to a Single
 * from its model and ends in back() or getChargeOrOrderInfoFail(), and both of those finish the
 * activity. UnionPay needs two launches in order: start() fetches the order and cards and stores
 * them in the UnionPayModel singleton, then a later startToPay() reads that stored state to pay.
 * WeChat results arrive later through onResp, once the api field is set.
 */
package com.dratavan.xchat_android_core.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException;
import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.pay.model.alipay.AliPayModel;
import com.dratavan.xchat_android_core.pay.model.alipay.AliPayResult;
import com.dratavan.xchat_android_core.pay.model.wechatpay.WeChatAppParam;
import com.dratavan.xchat_android_core.pay.model.wechatpay.WeChatPayModel;
import com.dratavan.xchat_android_core.pay.view.IPaymentView;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.TimeZone;

/**
 * WeChat, AliPay, UnionPay
 *
 */
public class PaymentActivity extends Activity implements IWXAPIEventHandler, IPaymentView {

    /**
     * Both launchers pass this code to startActivityForResult, so the caller's onActivityResult
     * can match the returned PaymentResult.
     */
    public static final int REQUEST_CODE_PAY = 1000;
    private static final String TAG = "PaymentActivity";
    public static final String KEY_CHARGE_PRODUCT_ID = "key_charge_product_id";
    // weixin pay
    private IWXAPI api;
    /**
     * onCreate acts only on the values "wx", "alipay" and "fast_pay" in this extra.
     */
    public static final String KEY_CHANNEL = "key_channel";
    private String channel;
    private String chargeProdId;
    /**
     * Chooses the UnionPay phase: true fetches the order and cards, and false pays the stored
     * order with paymentPassword. It is true when the extra is absent.
     */
    private boolean wannaGetOrder;
    public static final String KEY_WANNA_GET_ORDER = "key_wanna_get_order";
    public static final String KEY_PAYMENT_PASSWORD = "key_payment_passowrd";
    /**
     * back() puts the PaymentResult into the result Intent under this key.
     */
    public static final String KEY_PAY_RESULT = "key_pay_result";
    private String paymentPassword;

    /**
     * Second UnionPay phase: sets the order flag to false, so onCreate pays the order already held
     * in UnionPayModel with this password. No product id is passed.
     */
    public static void startToPay(Activity activity, String channel, String paymentPassword) {
        Intent starter = new Intent(activity, PaymentActivity.class);
        starter.putExtra(KEY_CHANNEL, channel);
        starter.putExtra(KEY_WANNA_GET_ORDER, false);
        starter.putExtra(KEY_PAYMENT_PASSWORD, paymentPassword);
        activity.startActivityForResult(starter, REQUEST_CODE_PAY);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * First phase for any channel: passes the product id and sets the order flag to true. With
     * "fast_pay" this fetches a UnionPay order, while "wx" and "alipay" ignore the flag.
     */
    public static void start(Activity activity, String channel, String chargeProdId) {
        Intent starter = new Intent(activity, PaymentActivity.class);
        starter.putExtra(KEY_CHANNEL, channel);
        starter.putExtra(KEY_CHARGE_PRODUCT_ID, chargeProdId);
        starter.putExtra(KEY_WANNA_GET_ORDER, true);
        activity.startActivityForResult(starter, REQUEST_CODE_PAY);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getIntent()) {
            channel = getIntent().getStringExtra(KEY_CHANNEL);
            chargeProdId = getIntent().getStringExtra(KEY_CHARGE_PRODUCT_ID);
            wannaGetOrder = getIntent().getBooleanExtra(KEY_WANNA_GET_ORDER, true);
            paymentPassword = getIntent().getStringExtra(KEY_PAYMENT_PASSWORD);
        }
        // With no channel extra, nothing is requested and no result is set.
        if (channel == null) {
            return;
        }
        // Unknown channels reach default and also request nothing.
        switch (channel) {
            case "wx":
                requestWeChatPay(this, chargeProdId);
                break;
            case "alipay":
                requestAliPay(this, chargeProdId);
                break;
            case "fast_pay":
                if (wannaGetOrder) {
                    requestUnionPayOrder(chargeProdId);
                } else {
                    requestUnionPay(paymentPassword);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (api != null && !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until requestWeChatPay sets api, so the AliPay and UnionPay flows are not closed
        // by this check.
        if (api != null && !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    /**
     * Get UnionPayOrder
     */
    @SuppressLint("CheckResult")
    public void requestUnionPayOrder(String chargeProdId) {
        // Rejects a null order or one with no cards, so the success branch can assume at least one
        // card.
        UnionPayModel.getInstance().
                requestUnionPay(chargeProdId)
                .flatMap((Function<UnionPayOrder, SingleSource<UnionPayOrder>>) unionPayOrder -> {
                    if (unionPayOrder == null) {
                        return Single.error(new Throwable("data is null"));
                    }
                    List<BankCardBean> cardInfos = unionPayOrder.getCardInfos();
                    if (cardInfos != null && cardInfos.size() > 0) {
                        return Single.just(unionPayOrder);
                    }
                    return Single.error(new Throwable("card info is null"));
                })
                .subscribe((unionPayOrder, throwable) -> {
                    if (throwable == null) {
                        UnionPayModel.getInstance().setUnionPayOrder(unionPayOrder);
                        if (!CollectionUtils.isEmpty(unionPayOrder.getCardInfos())) {
                            // If several cards are flagged as default, the last flagged card wins,
                            // because each match overwrites the selection.
                            for (BankCardBean bankCardBean : unionPayOrder.getCardInfos()) {
                                if (bankCardBean.isDefaultPaymentCard()) {
                                    UnionPayModel.getInstance().setSelectedBankInfo(bankCardBean);
                                }
                            }
                            // If no card is selected yet, the first card is used; for example, two
                            // cards with defaultFlag 0 select the first.
                            if (UnionPayModel.getInstance().getSelectedBankInfo() == null) {
                                UnionPayModel.getInstance().setSelectedBankInfo(unionPayOrder.getCardInfos().get(0));
                            }
                        }
                        // Tells the caller to show password entry; the follow-up startToPay uses
                        // the order and card stored above.
                        back(String.valueOf(PaymentResult.CODE_SHOW_PAYMENT_PSW), "");
                    } else {
                        // A FailReasonException passes its own code and message back; any other
                        // error shows a toast and returns CODE_FAIL.
                        if (throwable instanceof FailReasonException) {
                            FailReasonException exception = (FailReasonException) throwable;
                            back(String.valueOf(exception.getCode()), exception.getMessage());
                        } else {
                            getChargeOrOrderInfoFail(throwable.getMessage());
                        }
                    }
                });

    }

    /**
     * Pay Order In UnionPay
     *
     * @param paymentPassword
     */
    @SuppressLint("CheckResult")
    public void requestUnionPay(String paymentPassword) {
        // Depends on state stored by requestUnionPayOrder. If the order or the selected card is
        // missing, it returns without setting a result.
        UnionPayOrder unionPayOrder = UnionPayModel.getInstance().getUnionPayOrder();
        if (unionPayOrder == null) {
            return;
        }
        BankCardBean bankCardBean = UnionPayModel.getInstance().getSelectedBankInfo();
        if (bankCardBean == null) {
            return;
        }
        UnionPayModel.getInstance().unionPay(unionPayOrder.getOrderNo(), String.valueOf(bankCardBean.getRecordId()), paymentPassword)
                .subscribe((servicesResponse, throwable) -> {
                    if (throwable == null) {
                        // On success the caller receives CODE_UNION_PAY_WAITING_FOR_RESULT, not
                        // CODE_SUCCESS.
                        back(String.valueOf(PaymentResult.CODE_UNION_PAY_WAITING_FOR_RESULT), "");
                    } else {
                        getChargeOrOrderInfoFail(throwable.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestWeChatPay(Activity activity, String chargeProdId) {
        // Gets pay parameters from the server, then in flatMap registers the app id with WeChat
        // and sends the pay request; the Single emits the boolean that sendReq returns.
        WeChatPayModel.get().requestWeChatPay(activity, chargeProdId)
                .flatMap((Function<ServiceResult, SingleSource<Boolean>>) serviceResult -> {
                    if (serviceResult == null) {
                        return Single.error(new Throwable());
                    }
                    if (serviceResult.isSuccess()) {
                        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
                        // 将该app注册到微信
                        WeChatAppParam param = (WeChatAppParam) serviceResult.getData();
                        // Creating api here is what lets onNewIntent and onResume start passing
                        // Intents to WeChat, which calls onResp.
                        api = WXAPIFactory.createWXAPI(activity, param.getAppId());
                        api.registerApp(param.getAppId());
                        api.handleIntent(getIntent(), this);
                        // Payment is tried only when the installed WeChat reports a supported API
                        // level at or above this fixed threshold; otherwise the Single errors.
                        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                        if (isPaySupported) {
                            // Every PayReq field is copied from the server's WeChatAppParam,
                            // including the sign.
                            PayReq request = new PayReq();
                            request.appId = param.getAppId();
                            request.partnerId = param.getPartnerId();
                            request.prepayId = param.getPrepayId();
                            request.packageValue = param.getPackageValue();
                            request.nonceStr = param.getNonceStr();
                            request.timeStamp = param.getTimestamp();
                            request.sign = param.getSign();
                            return Single.just(api.sendReq(request));
                        } else {
                            return Single.error(new Throwable("不支持的微信版本"));
                        }
                    } else if (serviceResult.getCode() == PayModel.NOT_REAL_NAME_BEFORE_CHARGING) {
                        return Single.error(new NotRealNameYetException(serviceResult.getMessage(), serviceResult.getCode()));
                    } else {
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .subscribe((aBoolean, throwable) -> {
                    // When sendReq returns true nothing happens here, and the activity waits for
                    // onResp. A false send or any error ends the activity; for example, false with
                    // no throwable reports a null message.
                    if ((aBoolean != null && !aBoolean) || throwable != null) {
                        if (throwable instanceof NotRealNameYetException) {
                            NotRealNameYetException e = (NotRealNameYetException) throwable;
                            back(String.valueOf(e.getCode()), e.getMessage());
                        } else {
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                            getChargeOrOrderInfoFail(throwable != null ? throwable.getMessage() : null);
                        }

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestAliPay(Activity activity, String chargeProdId) {
        // The model emits the AliPay result map, which is wrapped in AliPayResult for status
        // handling. A NotRealNameYetException passes its code back, as on the WeChat path.
        AliPayModel.get().requestAliPay(activity, chargeProdId)
                .subscribe((alipayMap, throwable) -> {
                    if (null == throwable) {
                        requestAliPaySuccess(new AliPayResult(alipayMap));
                    } else {
                        if (throwable instanceof NotRealNameYetException) {
                            NotRealNameYetException e = (NotRealNameYetException) throwable;
                            back(String.valueOf(e.getCode()), e.getMessage());
                        } else {
                            throwable.printStackTrace();
                            getChargeOrOrderInfoFail(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getChargeOrOrderInfoFail(String throwable) {
        Toast.makeText(this, "发起充值失败" + throwable, Toast.LENGTH_SHORT).show();
        back(PaymentResult.CODE_FAIL, throwable);
    }

    @Override
    public void requestWeChatPaySuccess(boolean isRemoteReturn) {
        // Only closes the activity and sets no result.
        finish();
    }

    @Override
    public void requestAliPaySuccess(AliPayResult aliPayResult) {
        aliPayResult.getResult();

        // The raw status string becomes the returned code and its text from resultStatusMap
        // becomes the message. An unmapped status shows a generic toast but returns a null
        // message.
        String resultStatus = aliPayResult.getResultStatus();
        final String resultInfo = AliPayResult.resultStatusMap.get(resultStatus);
        switch (resultStatus) {
            case "9000":
                ToastUtils.show(resultInfo);
                break;
            default:
                if (resultInfo != null) {
                    ToastUtils.show(resultInfo);
                } else {
                    ToastUtils.show("充值失败~");
                }
                break;
        }
        back(resultStatus, resultInfo);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // A response of type 5 returns the WeChat errCode and errStr as the PaymentResult; any
        // other type closes without a result.
        if (resp.getType() == 5) {
            back(String.valueOf(resp.errCode), resp.errStr);
        } else {
            finish();
        }
    }

    private void back(String result, final String resultInfo) {
        // Attaches the result to the activity's own current Intent and returns RESULT_OK even for
        // failures, so callers must read the code inside PaymentResult.
        getIntent().putExtra(KEY_PAY_RESULT, new PaymentResult(result, resultInfo));
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
