/*
 * Purpose codes for verification SMS requests, passed as the type argument of sendCode and sent to
 * the server unchanged.
 */
package com.dratavan.xchat_android_core.code;

public interface CodeType {

    /**
     * 注册(包括绑定手机和用户注册)
     */
    int REGISTER = 1;

    /**
     * 登录
     */
    int LOGIN = 2;

    /**
     * 重置密码
     */
    int RESET_PSW = 3;

    /**
     * 绑定手机
     */
    int BIND_PHONE = 4;

    /**
     * 绑定支付宝
     */
    int BIND_ALI = 5;

    //修改或重置支付密码
    int RESET_PAY_PSW = 6;

    //解除绑定手机
    int UNBIND_PHONE = 7;

}
