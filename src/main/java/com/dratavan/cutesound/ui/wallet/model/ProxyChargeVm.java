/*
 * Holds the proxy charge form state and calls the agency charge endpoints. onStart loads the proxy
 * account info into proxyInfo. commit reads the target uid and amount from the bound fields,
 * converts both to long and passes the payment password through DESAndBase64. It then posts the
 * transfer and returns a Single for the caller. Both requests carry the ticket and current uid
 * from AuthModel.
 */
package com.dratavan.cutesound.ui.wallet.model;

import android.databinding.ObservableField;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.bean.ProxyChargeInfo;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ProxyChargeVm extends BaseViewModel {

    /**
     * Observable fields for data binding; targetUid and goldNum hold text and are parsed only when
     * commit runs.
     */
    public ObservableField<ProxyChargeInfo> proxyInfo = new ObservableField<>();
    public ObservableField<String> targetUid = new ObservableField<>();
    public ObservableField<String> goldNum = new ObservableField<>();
    private Api api = HttpServiceFactory.create(Api.class);

    /**
     * Nothing is sent until the returned Single is subscribed, because Retrofit defers the call
     * until subscription.
     */
    public Single<String> commit(String payPwd) {
        return api.agencyCharge(
                AuthModel.get().getTicket(),
                AuthModel.get().getCurrentUid(),
                ParseUtils.toLong(targetUid.get()),
                ParseUtils.toLong(goldNum.get()),
                DESAndBase64(payPwd))
                .compose(RxHelper.singleMainResult(true))
                .compose(bindToLifecycle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The result is written into proxyInfo, so views bound to it update.
        api.getProxyInfo(AuthModel.get().getTicket(), AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult())
                .compose(bindToLifecycle())
                .subscribe(ProxyChargeVm.this.proxyInfo::set);

    }

    /**
     * The transfer is a form-encoded POST and the account lookup a GET with query parameters; both
     * replies come wrapped in ServiceResult.
     */
    interface Api {
        /**
         * 代充转账（需支付密码）
         */
        @FormUrlEncoded
        @POST(value = "agency_charge/h5/transfer")
        Single<ServiceResult<String>> agencyCharge(@Field(value = "web_token") String ticket,
                                                   @Field(value = "uid") long uid,
                                                   @Field(value = "siyuTargetId") long targetUid,
                                                   @Field(value = "amount") long gold,
                                                   @Field(value = "paymentPwd") String payPwd);

        /**
         * 获取代送账户信息
         */
        @GET(value = "agency_charge/h5/account")
        Single<ServiceResult<ProxyChargeInfo>> getProxyInfo(@Query(value = "web_token") String ticket,
                                                            @Query(value = "uid") long uid);

    }
}
