/*
 * Contract for the current user's bank-card operations, each returning an RxJava Single;
 * BankCardModel implements it and fills in the uid itself, so callers pass only card details.
 */
package com.dratavan.xchat_android_core.pay.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.pay.bean.BankCardListResp;

import io.reactivex.Single;

public interface IBankCardModel extends IModel {
	// 绑定银行卡列表
	Single<BankCardListResp> getBankCardList();
	// 绑定银行卡
	Single<String> bindBankCard(String bankCardNo, String bankCardPhone, String smsCode);
	// 解绑银行卡
	Single<String> unbindBankCard(String recordId, String password);
	// 设置默认绑定银行卡
	Single<String> setDefaultBankCard(String recordId);
	// 获取绑定银行卡验证码
	Single<String> getBindBankCardSmsCode(String bankCardNo, String bankCardPhone);
}
