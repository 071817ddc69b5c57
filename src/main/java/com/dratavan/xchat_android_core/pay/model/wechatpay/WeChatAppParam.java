package com.dratavan.xchat_android_core.pay.model.wechatpay;

import lombok.Data;

/**
 * The server's signed WeChat order: what a PayReq needs.
 */
@Data
public class WeChatAppParam {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timestamp;
    private String sign;
}
