/*
 * Declares the withdrawal operations (reading the withdrawal list and a user's withdrawal info,
 * requesting an exchange, requesting an SMS code and binding a payout account), each returned as
 * an Rx Single. It adds a synchronous getter and setter pair for tax info.
 */
package com.dratavan.xchat_android_core.withdraw;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.initial.bean.TaxInfo;
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;

import io.reactivex.Single;

import java.util.List;

public interface IWithdrawModel extends IModel {
    Single<List<WithdrwaListInfo>> getWithdrawList();

    Single<WithdrawInfo> getWithdrawUserInfo(long uid);

    Single<ExchangerInfo> requestExchange(long uid, int pid, String paymentPwd);

    Single<String> getSmsCode(long uid, String ticket);

    Single<String> binderAlipay(String alipayAccount, String alipayAccountName, String code);

    TaxInfo getTaxInfo();

    void setTaxInfo(TaxInfo taxInfo);

}
