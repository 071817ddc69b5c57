/*
 * View callbacks for the charge screen, adding to IPayView's wallet callbacks the user info,
 * charge list, options dialog and charge-request results that ChargePresenter delivers on the main
 * thread.
 */
package com.dratavan.cutesound.ui.pay.view;

import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public interface IChargeView extends IPayView {

    /**
     * 设置用户信息
     */
    void setupUserInfo(UserInfo userInfo);


    /**
     * 创建充值列表
     */
    void buildChargeList(List<ChargeBean> list);


    void getChargeListFail(String error);

    /**
     * 显示充值弹出框
     */
    void displayChargeOptionsDialog();

    /**
     * 获取到充值或订单信息
     */
    void getChargeOrOrderInfo(String param);

    /**
     * 请求充值信息失败
     */
    void getChargeOrOrderInfoFail(String error);

}
