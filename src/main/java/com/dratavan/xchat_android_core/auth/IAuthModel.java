/*
 * Declares the login and account contract for the auth model. Most operations return a
 * Single<String> that completes on success or fails with an error. Uid, ticket, IM login state and
 * the third-party user info are read or set synchronously, so they act as state shared by every
 * caller.
 */
package com.dratavan.xchat_android_core.auth;

import com.dratavan.xchat_android_core.auth.entity.ThirdUserInfo;
import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

public interface IAuthModel extends IModel {

    /**
     * 退出登陆
     */
    Single<String> logout();

    /**
     * 重置票据
     */
    void reset();

    /**
     * IM是否已经登陆
     */
    boolean isImLogin();

    /**
     * 自动登陆
     */
    Single<String> autoLogin();

    /**
     * 获取当前用户id
     */
    long getCurrentUid();

    /**
     * 获取当前票据
     */
    String getTicket();

    /**
     * 请求短信验证码
     */
    Single<String> getSMSCode(String phone);

    /**
     * 设置三方信息
     */
    void setThirdUserInfo(ThirdUserInfo thirdUserInfo);

    /**
     * 获取三方信息
     */
    ThirdUserInfo getThirdUserInfo();

    /**
     * 判断是否已绑定手机号
     */
    Single<String> isBindPhone();

    /**
     * 账号密码登陆
     */
    Single<String> login(String phone, String psw);

    /**
     * 通过手机号与短信验证码绑定手机号
     */
    Single<String> bindPhone(String phone, String code);

    /**
     * 注册
     */
    Single<String> register(String phone, String password, String code);

    /**
     * 设置登陆密码
     */
    Single<String> setLoginPwd(String phone, String pwd);

    /**
     * 修改密码
     */
    Single<String> modifyLoginPwd(String oldPwd, String newPwd, String newPwd2);

    /**
     * 忘记密码重设密码
     */
    Single<String> requestResetPsw(String phone, String newPsw, String smsCode);

    /**
     * 微信登陆
     */
    Single<String> wxLogin();

    /**
     * QQ登陆
     */
    Single<String> qqLogin();

    /**
     * Like getSMSCode but also sends an int type with the phone number; which type values are
     * accepted is left to the implementing model.
     */
    Single<String> requestSMSCode(String phone, int type);

}
