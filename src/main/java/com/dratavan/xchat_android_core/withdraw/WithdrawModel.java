/*
 * Calls the withdrawal endpoints through one Retrofit service created in the constructor and turns
 * each server reply into a Single of its payload or an error, delivered on the Android main
 * thread. The exchange and bind calls attach the login ticket from AuthModel; the SMS request
 * instead encrypts and signs its parameters. A successful exchange posts an ExchangeInfoEvent and
 * a successful binding posts a RefreshInfo on EventBus. Tax info is only stored and returned in
 * memory here.
 */
package com.dratavan.xchat_android_core.withdraw;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.ExchangeInfoResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawListResult;
import com.dratavan.xchat_android_core.bean.response.result.WithdrawUserInfoResult;
import com.dratavan.xchat_android_core.initial.bean.TaxInfo;
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException;
import com.dratavan.xchat_android_core.utils.APIEncryptUtil;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.bean.BindAliInfo;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.RefreshInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.dratavan.xchat_android_core.withdraw.event.ExchangeInfoEvent;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WithdrawModel extends BaseModel implements IWithdrawModel {

    /**
     * Server result code that requestExchange maps to NotRealNameYetException instead of a plain
     * Throwable.
     */
    public static final int NOT_REAL_NAME_BEFORE_WITHDRAW = 10111;

    private final Api api;

    /**
     * Held only in memory; null until setTaxInfo is called, and shared by every caller of the same
     * instance.
     */
    private TaxInfo taxInfo;

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root rather than any
     * path in the base URL.
     */
    interface Api {
        @GET("/withDraw/findList")
        Single<WithdrawListResult> getWithdrawList();

        @GET("/withDraw/exchange")
        Single<WithdrawUserInfoResult> getWithdrawInfo(@Query("uid") String uid);

        @POST("/withDraw/withDrawCash")
        Single<ExchangeInfoResult> requestExchange(@Query("uid") String uid,
                                                   @Query("pid") String pid,
                                                   @Query("paymentPwd") String paymentPwd,
                                                   @Query("ticket") String ticket);

        @POST("/withDraw/getSms")
        Single<ServiceResult> getSms(@Query("params") String params,
                                     @Query("sign") String sign);

        @POST("/withDraw/bound")
        Single<ServiceResult<BindAliInfo>> bindAlipay(@Query("uid") String uid,
                                                      @Query("aliPayAccount") String aliPayAccount,
                                                      @Query("aliPayAccountName") String aliPayAccountName,
                                                      @Query("code") String code,
                                                      @Query("ticket") String ticket);
    }

    /**
     * Returns the holder's instance; the constructor is public, so other instances can still be
     * made, each with its own Api and tax info.
     */
    public static WithdrawModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public final static WithdrawModel INSTANCE = new WithdrawModel();
    }

    public WithdrawModel() {
        this.api = HttpServiceFactory.create(Api.class);
    }

    @Override
    public Single<List<WithdrwaListInfo>> getWithdrawList() {
        return api.getWithdrawList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<WithdrawInfo> getWithdrawUserInfo(long uid) {
        return api.getWithdrawInfo(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * doOnSuccess comes after observeOn, so ExchangeInfoEvent is posted on the main thread and
     * only for a successful exchange.
     */
    @Override
    public Single<ExchangerInfo> requestExchange(long uid, int pid, String paymentPwd) {
        // The ticket is read when this method is called, not when the Single is subscribed.
        return api.requestExchange(String.valueOf(uid),
                String.valueOf(pid),
                paymentPwd,
                AuthModel.get().getTicket())
                .flatMap((Function<? super ExchangeInfoResult, ? extends SingleSource<? extends ExchangerInfo>>)
                        exchangeInfoResult -> {

                            // A null reply fails with a Throwable that has no message.
                            if (exchangeInfoResult == null) {
                                return Single.error(new Throwable());
                            }

                            if (exchangeInfoResult.isSuccess()) {
                                return Single.just(exchangeInfoResult.getData());
                            } else {
                                // Example: a failure with code 10111 becomes
                                // NotRealNameYetException carrying the server's message and code;
                                // any other failure code becomes a Throwable with only the
                                // message.
                                if (exchangeInfoResult.getCode() == NOT_REAL_NAME_BEFORE_WITHDRAW) {
                                    return Single.error(new NotRealNameYetException(exchangeInfoResult.getMessage(), exchangeInfoResult.getCode()));
                                }
                                return Single.error(new Throwable(exchangeInfoResult.getMessage()));
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(exchangerInfo -> EventBus.getDefault().post(new ExchangeInfoEvent(exchangerInfo)));
    }

    @Override
    public Single<String> getSmsCode(long uid, String ticket) {
        // Both uid and ticket go into the encrypted params rather than as separate query fields.
        Map<String, String> map = new HashMap<>();
        map.put("ticket", ticket);
        map.put("uid", String.valueOf(uid));
        // The request parameters are sent encrypted together with their signature
        String params = null;
        String sign = null;
        // If encryption throws, the exception is only printed and the request is still sent with
        // params and sign left null.
        try {
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return api.getSms(params, sign)
                .flatMap((Function<? super ServiceResult, ? extends SingleSource<String>>)
                        serviceResult -> {
                            // A null reply yields an empty message, so the error raised below then
                            // has an empty message.
                            String message = serviceResult == null ? "" : serviceResult.getMessage();

                            if (serviceResult != null && serviceResult.isSuccess()) {
                                return Single.just(message);
                            } else {
                                return Single.error(new Throwable(message));
                            }
                        })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> binderAlipay(String alipayAccount, String alipayAccountName, String code) {
        // A call inside the double-click window fails at once with a message-less Throwable and
        // sends no request.
        if (PreventDoubleClickUtil.isFastClick())
            return Single.error(new Throwable());

        // The uid comes from the current login in AuthModel, not from a parameter.
        return api.bindAlipay(String.valueOf(AuthModel.get().getCurrentUid()),
                alipayAccount,
                alipayAccountName,
                code,
                AuthModel.get().getTicket()
        ).flatMap((Function<? super ServiceResult<BindAliInfo>, ? extends SingleSource<String>>) result -> {
            // RxHelper.getValidMessage receives the result even when it is null.
            if (result == null || !result.isSuccess()) {
                return Single.error(new Throwable(RxHelper.getValidMessage(result)));
            }
            // On success the fixed confirmation text is emitted and RefreshInfo is posted before
            // the scheduling is applied.
            return Single.just("绑定成功");
        }).doOnSuccess(s -> EventBus.getDefault().post(new RefreshInfo()))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public TaxInfo getTaxInfo() {
        return taxInfo;
    }

    @Override
    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }
}
