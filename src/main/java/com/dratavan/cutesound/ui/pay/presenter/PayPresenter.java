/*
 * Base presenter shared by payment screens: refreshWalletInfo fetches the current user's wallet,
 * keeps it in walletInfo, publishes it to PayModel's current wallet and hands it to the view, or
 * reports getUserWalletInfoFail.
 */
package com.dratavan.cutesound.ui.pay.presenter;

import android.annotation.SuppressLint;

import com.dratavan.cutesound.ui.pay.view.IPayView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_library.base.MvpPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class PayPresenter<T extends IPayView> extends MvpPresenter<T> {

    protected PayModel payModel;



    /**
     * Last wallet received by refreshWalletInfo; null until the first successful response.
     */
    protected WalletInfo walletInfo;

    public PayPresenter() {
        payModel = PayModel.get();
    }

    /**
     * 获取用户钱包信息
     * @param isCache 为 true 时不使用缓存，否则允许读取过期缓存
     */
    @SuppressLint("CheckResult")
    public void refreshWalletInfo(boolean isCache) {
        // Cache directive sent with the request: false gives "max-stale", true gives "no-cache";
        // ChargePresenter.loadUserInfo passes false.
        String param = "max-stale";
        if (isCache) {
            param = "no-cache";
        }
        payModel.getWalletInfo(AuthModel.get().getCurrentUid(), param)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(walletInfo -> {
                    if (walletInfo != null) {
                        // The lambda parameter shadows the field, so this. is needed to store it.
                        this.walletInfo = walletInfo;
                        PayModel.get().setCurrentWalletInfo(walletInfo);
                        getMvpView().setupUserWalletBalance(walletInfo);
                    } else {
                        getMvpView().getUserWalletInfoFail("请求错误");
                    }
                }, throwable -> getMvpView().getUserWalletInfoFail(throwable.getMessage()));
    }


}
