/*
 * Starts an Alipay charge. It asks the server for an order string for the chosen charge product,
 * hands that string to the Alipay SDK's PayTask.payV2 and emits the SDK's raw result map.
 * AliPayResult can parse that map into status, memo and result. Server failures are sorted inside
 * the same flatMap before the SDK is reached: a null response, the real-name requirement, or any
 * other error.
 */
package com.dratavan.xchat_android_core.pay.model.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class AliPayModel extends BaseModel implements IAliPayModel{

    private static final String TAG = "AliPayModel";

    /**
     * Retrofit proxy created once in the private constructor.
     */
    private Api api;
    private AliPayModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    /**
     * Returns the lazily built instance held by Helper.
     */
    public static AliPayModel get() {
        return Helper.INSTANCE;
    }

    /**
     * The device IP from NetworkUtils is sent as clientIp together with the login ticket.
     */
    @Override
    public Single<Map<String, String>> requestAliPay(Activity activity, String chargeProdId) {
        // Every parameter, including the ticket, is sent as a query string on this POST, and
        // payChannel is fixed to "alipay".
        return api.requestAilPayOrder(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId,
                "alipay", NetworkUtils.getIpAddress(activity), AuthModel.get().getTicket())
                .flatMap(s -> {
                    // A null response becomes a message-less Throwable.
                    if (s == null) {
                        return Single.error(new Throwable());
                    }
                    if (s.isSuccess()) {
                        // payV2 blocks until the Alipay flow ends and then returns its result map;
                        // the true argument asks the SDK to show its loading view.
                        PayTask alipay = new PayTask(activity);
                        String orderInfo = s.getData();
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // The whole result map is logged at error level on every successful server
                        // response.
                        Log.e(TAG, "requestAliPay: alipay result map: " + result);
                        return Single.just(result);
                    } else if (s.getCode() == PayModel.NOT_REAL_NAME_BEFORE_CHARGING) {
                        return Single.error(new NotRealNameYetException(s.getMessage(), s.getCode()));
                    } else {
                        // Every other failure keeps only the server message; the code is dropped.
                        return Single.error(new Throwable(s.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    /**
     * Holds the single AliPayModel, which is built when get() is first called.
     */
    private static final class Helper {
        public static final AliPayModel INSTANCE = new AliPayModel();
    }

    /**
     * 阿里支付接口
     */
    interface Api {

        // 获取阿里支付订单
        @POST("/charge/pay/apply")
        Single<ServiceResult<String>> requestAilPayOrder(
                @Query("uid") String uid,
                @Query("chargeProdId") String chargeProdId,
                @Query("payChannel") String payChannel,
                @Query("clientIp") String clientIp,
                @Query("ticket") String ticket
        );

    }

}
