/*
 * Singleton for UnionPay quick payment over the "fast_pay" channel: requestUnionPay applies for an
 * order, unionPay pays an order with a bound card's recordId and payment password, and
 * unionPayResult queries the charge record for an order number. The selected card and the order
 * are kept on the singleton as shared state. Callers set and read them through the accessors, and
 * the network methods neither read nor write them. Server failures in requestUnionPay become typed
 * exceptions, so callers can tell "bind a card first" apart from other failures.
 */
package com.dratavan.xchat_android_core.pay.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.FailReasonException;
import com.dratavan.xchat_android_core.pay.NeedBindBankCardException;
import com.dratavan.xchat_android_core.pay.NullDataException;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 银联支付model
 */

public class UnionPayModel extends PayModel {

    /**
     * requestUnionPay turns this server code into NeedBindBankCardException.
     */
    public static final int CODE_NEED_BIND_BANK_CARD_FIRST = 30006;//未绑定银行卡
    public static final int CODE_UNION_PAY_HANDLING = 30013;//处理中
    public static final int CODE_UNION_PAY_FAILED = 30014;//充值过程失败

    /**
     * Stays null until setSelectedBankInfo is called, and then lasts for the life of the singleton
     * until it is replaced.
     */
    private BankCardBean selectedBankInfo;//已选择的银行卡信息
    /**
     * requestUnionPay does not store its result here; this field changes only through
     * setUnionPayOrder.
     */
    private UnionPayOrder unionPayOrder;//银联订单server数据
    private Api api;

    private UnionPayModel() {
        api = HttpServiceFactory.create(Api.class);

    }

    public static UnionPayModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UnionPayOrder getUnionPayOrder() {
        return unionPayOrder;
    }

    public void setUnionPayOrder(UnionPayOrder unionPayOrder) {
        this.unionPayOrder = unionPayOrder;
    }

    public BankCardBean getSelectedBankInfo() {
        return selectedBankInfo;
    }

    public void setSelectedBankInfo(BankCardBean selectedBankInfo) {
        this.selectedBankInfo = selectedBankInfo;
    }

    /**
     * The orderId argument is posted as chargeProdId. Schedulers are applied before flatMap, and
     * flatMap then checks the ServiceResult before singleMainResult unwraps it.
     */
    public Single<UnionPayOrder> requestUnionPay(String orderId){
        return api.requestUnionPayOrder(String.valueOf(AuthModel.get().getCurrentUid()),
                orderId, "fast_pay")
                .compose(RxHelper.handleSchedulers())
                .flatMap(s -> {
                    // A null response becomes a plain Throwable with no message.
                    if (s == null) {
                        return Single.error(new Throwable());
                    }
                    // On success a null payload becomes NullDataException; otherwise the whole
                    // ServiceResult, not just the data, goes on so singleMainResult can unwrap it
                    // into UnionPayOrder.
                    if (s.isSuccess()) {
                        UnionPayOrder data = s.getData();
                        return data == null ? Single.error(new NullDataException()) : Single.just(s);
                    } else {
                        int errorCode = s.getCode();
                        String errorMsg = s.getMessage();
                        // Only code 30006 has a case. For example, 30006 gives
                        // NeedBindBankCardException, while 30014 or any other code falls through
                        // to FailReasonException; both keep the server message and code.
                        switch (errorCode) {
                            case CODE_NEED_BIND_BANK_CARD_FIRST:
                                return Single.error(new NeedBindBankCardException(errorMsg, errorCode));
                        }
                        return Single.error(new FailReasonException(errorMsg, errorCode));
                    }
                }).compose(RxHelper.<UnionPayOrder>singleMainResult());
    }

    /**
     * bankCartRecordId is posted as recordId and password as paymentPwd, and the emitted String is
     * the unwrapped server data.
     */
    public Single<String> unionPay(String orderNo, String bankCartRecordId, String password) {
        return api.unionPay(String.valueOf(AuthModel.get().getCurrentUid()),
                orderNo, "fast_pay", bankCartRecordId, password)
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Returns the raw ServiceResult with only schedulers applied and also posts the login ticket,
     * so the caller must check isSuccess and the code itself.
     */
    public Single<ServiceResult<String>> unionPayResult(String orderNo){
        return api.unionPayResult(String.valueOf(AuthModel.get().getCurrentUid()), orderNo, AuthModel.get().getTicket()).compose(RxHelper.handleSchedulers());
    }

    /**
     * Builds the single UnionPayModel the first time getInstance runs.
     */
    private static class SingletonHolder {
        private static final UnionPayModel INSTANCE = new UnionPayModel();
    }

    interface Api {

        // 获取银联支付订单
        @FormUrlEncoded
        @POST("charge/pay/apply")
        Single<ServiceResult<UnionPayOrder>> requestUnionPayOrder(@Field("uid") String uid, @Field("chargeProdId") String chargeProdId, @Field("payChannel") String payChannel);

        // 银联支付,申请支付
        @FormUrlEncoded
        @POST("payment/fastpay/signPay")
        Single<ServiceResult<String>> unionPay(@Field("uid") String uid, @Field("orderNo") String orderNo,
                                          @Field("payChannel") String payChannel,
                                          @Field("recordId") String recordId, @Field("paymentPwd") String paymentPwd);

        /**
         * Queries the charge record for an order number; it is the only endpoint here that also
         * sends the login ticket.
         */
        @FormUrlEncoded
        @POST("chargeRecord/query")
        Single<ServiceResult<String>> unionPayResult(@Field("uid") String uid, @Field("orderNo")String orderNo, @Field("ticket")String ticket);
    }

}
