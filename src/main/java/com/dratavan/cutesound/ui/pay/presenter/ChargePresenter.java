/*
 * Presenter for the charge screen: it fills an IChargeView with the cached login user, the wallet
 * (through the inherited refreshWalletInfo), the charge package list and the result of a charge
 * request. Each network call runs on the RxJava io scheduler and delivers on the Android main
 * thread. Each call then reports either a success callback or its matching Fail callback with a
 * message string.
 */
package com.dratavan.cutesound.ui.pay.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dratavan.cutesound.ui.pay.view.IChargeView;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChargePresenter extends PayPresenter<IChargeView> {

    private static final String TAG = "ChargePresenter";

    public ChargePresenter() {
        payModel = PayModel.get();
    }

    /**
     *  获取用户的基本信息
     */
    public void loadUserInfo() {
        // Shows the cached user straight away when one exists; a null cache skips only this step,
        // and the wallet refresh below still runs.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            getMvpView().setupUserInfo(userInfo);
        }
        //刷新钱包信息
        refreshWalletInfo(false);
    }



    /**
     * 获取充值配置列表
     */
    @SuppressLint("CheckResult")
    public void getChargeList() {
        payModel.getChargeList(1)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listResult -> {
                    // A non-null list goes to buildChargeList; a null result or an error goes to
                    // getChargeListFail, whose message can be null because Throwable.getMessage
                    // may return null.
                    if (listResult!=null) {
                        getMvpView().buildChargeList(listResult);
                    } else {
                        getMvpView().getChargeListFail("请求数据为空");
                    }
                }, throwable -> getMvpView().getChargeListFail(throwable.getMessage()));
    }


    /**
     * 显示充值弹出框
     */
    public void showChargeOptionsDialog() {
        getMvpView().displayChargeOptionsDialog();
    }


    /**
     * 向后台请求充值或下单的结果
     */
    @SuppressLint("CheckResult")
    public void requestCharge(Context context, String packageID, String payChannel) {
        payModel.requestCharge(context, packageID, payChannel)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(el -> {
                    if (el != null) {
                        // The view receives only the result's toString form, so it must parse
                        // whatever string the response type produces.
                        getMvpView().getChargeOrOrderInfo(el.toString());
                    } else {
                        getMvpView().getChargeOrOrderInfoFail("请求错误");
                    }
                }, throwable -> getMvpView().getChargeOrOrderInfoFail(throwable.getMessage()));
    }


}
