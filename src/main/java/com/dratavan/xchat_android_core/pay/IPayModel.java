package com.dratavan.xchat_android_core.pay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * 类描述：支付主模块
 *
 */

public interface IPayModel extends IModel {

    /**
     * 获取当前的钱包信息
     *
     * @return 钱包信息
     */
    WalletInfo getCurrentWalletInfo();

    /**
     * 扣除金币
     *
     * @param cost 扣除的金币数
     */
    void minusGold(float cost);

    /**
     * 设置当前的钱包信息
     *
     * @param walletInfo 钱包信息
     */
    void setCurrentWalletInfo(WalletInfo walletInfo);

    /**
     * 获取个人钱包信息
     *
     * @param targetUid 目标 id
     * @return 流对象
     */
    Single<WalletInfo> getWalletInfo(long targetUid);

    /**
     * 获取个人钱包信息
     *
     * @param targetUid   目标 id
     * @param cacheHeader 网络控制
     * @return 流对象
     */
    Single<WalletInfo> getWalletInfo(long targetUid, String cacheHeader);

    /************************** 请求充值 *********************************/

    /**
     * 获取充值列表
     *
     * @return 流对象
     */
    Single<List<ChargeBean>> getChargeList(int channelType);

    /**
     * 根据产品id 请求充值
     *
     * @param context     activity context
     * @param chargeId    产品 id
     * @param payChannel  支付类型
     * @return 流对象
     */
    Single<JsonObject> requestCharge(Context context, String chargeId, String payChannel);

    /**
     * 请求充值CD Key
     *
     * @param cdKey 卡号
     * @return 流对象
     */
    Single<Integer> requestCDKeyCharge(String cdKey);

    /**
     * 获取订单信息
     */
    void requestChargeOrOrderInfo();

    /**
     * 钻石币兑换
     *
     * @param coinCount 兑换的钻石数
     * @return 流对象
     */
    Single<WalletInfo> exchangeGold(int coinCount, String password);

    /**
     * PayModel passes this value on unchanged as the message type of a RecieveGiftKnapMsgEvent. It
     * is not checked or stored, and it changes no wallet state. The caller gets no result and no
     * error back. Here it is called num, in PayModel msgType; both mean the same gift-knapsack
     * message type.
     */
    void changeGiftKnapMsg(int num);


    /**
     * 获取注册验证码
     *
     * @param phone       手机号
     * @param checkExists 检查手机号是否已被绑定
     * @param uid         用户uid
     * @param ticket      凭证
     * @param flag        类型
     * @return 返回结果
     */
    Single<ServiceResult<String>> getCode(String phone, boolean checkExists, long uid, String ticket, String flag);

    /**
     * 验证验证码
     *
     * @param phone 手机号
     * @param code  验证码
     * @return 返回结果
     */
    Single<String> verifyCode(String phone, String code);

    /**
     * 绑定手机号
     *
     * @param uid    用户uid
     * @param phone  手机号
     * @param code   验证码
     * @param ticket 用户凭证
     * @return 返回结果
     */
    Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket);

    /**
     * @return 获取支付宝绑定验证码
     */
    Single<String> getSmsBindAli();
}
