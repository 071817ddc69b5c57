package com.dratavan.xchat_android_core.pay.model.wechatpay;

import android.app.Activity;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Asks the server for a WeChat order. The answer is passed on whole: the caller reads its code
 * (e.g. 10108, not verified) and, on success, the WeChatAppParam in its data. Whether a payment
 * went through is only known from WeChat's answer and the server, never from this model.
 */
public class WeChatPayModel extends BaseModel {
    private final Api api = HttpServiceFactory.create(Api.class);

    public static WeChatPayModel get() {
        return Helper.INSTANCE;
    }

    public Single<ServiceResult<WeChatAppParam>> requestWeChatPay(Activity activity, String chargeProdId) {
        return api.requestWeChatPayOrder(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId,
                "wx", NetworkUtils.getIpAddress(activity), AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    private static final class Helper {
        public static final WeChatPayModel INSTANCE = new WeChatPayModel();
    }

    interface Api {
        @POST("/charge/pay/apply")
        Single<ServiceResult<WeChatAppParam>> requestWeChatPayOrder(
                @Query("uid") String uid,
                @Query("chargeProdId") String chargeProdId,
                @Query("payChannel") String payChannel,
                @Query("clientIp") String clientIp,
                @Query("ticket") String ticket);
    }
}
