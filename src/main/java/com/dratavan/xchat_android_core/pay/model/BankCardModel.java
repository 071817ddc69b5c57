/*
 * Singleton client for the current user's bank cards: it lists them, requests a binding SMS code,
 * binds, unbinds and sets the default card. Each public method reads the uid from AuthModel at
 * call time, so calls made after a login change use the new user. The Retrofit Api returns
 * ServiceResult wrappers, and RxHelper.singleMainResult turns them into the bare payload types
 * that IBankCardModel declares. The model holds no card data of its own, so every list or change
 * goes to the server.
 */
package com.dratavan.xchat_android_core.pay.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BankCardModel extends BaseModel implements IBankCardModel {
	/**
	 * Retrofit proxy for the nested Api interface; the private constructor creates it once and it
	 * is reused for every request.
	 */
	private Api api;

	/**
	 * Private, so the only instance is the one SingletonHolder builds.
	 */
	private BankCardModel() {
		api = HttpServiceFactory.create(Api.class);
	}

	/**
	 * Holder idiom: INSTANCE is built when SingletonHolder is first loaded, on the first
	 * getInstance call, and Java class initialization runs only once even if threads race.
	 */
	public static BankCardModel getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public Single<BankCardListResp> getBankCardList() {
		// The uid goes as a decimal string, and payChannel is fixed to "fast_pay", which marks
		// these as quick-pay cards.
		return api.getBankCardList(String.valueOf(AuthModel.get().getCurrentUid()), "fast_pay")
				.compose(RxHelper.<BankCardListResp>singleMainResult());
	}

	@Override
	public Single<String> getBindBankCardSmsCode(String bankCardNo, String mobile) {
		// The card number and mobile are posted as bankCardNo and bankMobile; this call passes
		// true to singleMainResult, which getBankCardList does not.
		return api.getBindBankCardSmsCode(String.valueOf(AuthModel.get().getCurrentUid()), bankCardNo, mobile, "fast_pay")
				.compose(RxHelper.<String>singleMainResult(true));
	}

	@Override
	public Single<String> bindBankCard(String bankCardNo, String mobile, String smsCode) {
		// Posts the same card number and mobile as the SMS request, plus the smsCode the caller
		// supplies, under the "fast_pay" channel.
		return api.bindBankCard(String.valueOf(AuthModel.get().getCurrentUid()), bankCardNo, mobile,
				"fast_pay", smsCode).compose(RxHelper.<String>singleMainResult(true));
	}

	@Override
	public Single<String> unbindBankCard(String recordId, String password) {
		// Unbinding sends no payChannel; the password is posted under the field name paymentPwd,
		// and the card is identified by recordId rather than card number.
		return api.unbindBankCard(String.valueOf(AuthModel.get().getCurrentUid()), recordId, password)
				.compose(RxHelper.<String>singleMainResult(true));
	}

	@Override
    public Single<String> setDefaultBankCard(String recordId) {
        // Marks the card with this recordId as default for the "fast_pay" channel.
        return api.setDefaultBankCard(String.valueOf(AuthModel.get().getCurrentUid()), recordId, "fast_pay")
                .compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * Loaded lazily by getInstance, which defers the HttpServiceFactory call until the model is
     * first needed.
     */
    private static class SingletonHolder {
		private static final BankCardModel INSTANCE = new BankCardModel();
	}

	/**
	 * 协议接口
	 */
	interface Api {

		// 获取已绑定银行卡
		@GET("payment/bankCardSign/list")
		Single<ServiceResult<BankCardListResp>> getBankCardList(@Query("uid") String uid,
														   @Query("payChannel") String payChannel);
		// 获取绑定银行卡短信
		@FormUrlEncoded
		@POST("payment/bankCardSign/getSmsCode")
		Single<ServiceResult<String>> getBindBankCardSmsCode(@Field("uid") String uid, @Field("bankCardNo") String bankCardNo,
														@Field("bankMobile") String bankMobile,
														@Field("payChannel") String payChannel);

        // 绑定新的银行卡
        @FormUrlEncoded
		@POST("payment/bankCardSign/sign")
		Single<ServiceResult<String>> bindBankCard(@Field("uid") String uid, @Field("bankCardNo") String bankCardNo,
											  @Field("bankMobile") String bankMobile,
											  @Field("payChannel") String payChannel,
											  @Field("smsCode") String smsCode);

        // 设置默认绑定银行卡
        @FormUrlEncoded
		@POST("payment/bankCardSign/setDefault")
		Single<ServiceResult<String>> setDefaultBankCard(@Field("uid") String uid,
													@Field("recordId") String recordId,
													@Field("payChannel") String payChannel);

        // 解绑银行卡
        @FormUrlEncoded
		@POST("payment/bankCardSign/release")
		Single<ServiceResult<String>> unbindBankCard(@Field("uid") String uid, @Field("recordId") String recordId,
												@Field("paymentPwd") String password);
    }
}
