/*
 * Parses the map returned by Alipay's payV2 into three fields: the resultStatus code, the memo,
 * and a result object parsed with fastjson. The string constants are the known status codes, and
 * resultStatusMap pairs each one with the message shown to the user.
 */
package com.dratavan.xchat_android_core.pay.model.alipay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class AliPayResult {

    /**
     * 充值成功
     */
    public final static String ALI_PAY_SUCCESS = "9000";

    /**
     * 正在处理中，充值结果未知（有可能已经成功），请联系客服
     */
    public final static String ALI_PAY_ONGOING = "8000";

    /**
     * 充值失败
     */
    public final static String ALI_PAY_FAIL = "4000";

    /**
     * 重复请求
     */
    public final static String ALI_PAY_REPEAT_REQUEST = "5000";

    /**
     * 充值取消
     */
    public final static String ALI_PAY_CANCEL = "6001";

    /**
     * 网络连接出错
     */
    public final static String ALI_PAY_NETWORK_ERROR = "6002";

    /**
     * 充值结果未知（有可能已经成功），请联系客服
     */
    public final static String ALI_PAY_RESULT_UNKNOWN = "6004";


    /**
     * Filled once by the static block; for example get("6001") returns "充值取消", and a status
     * outside the seven listed returns null.
     */
    public static Map<String, String> resultStatusMap = new HashMap<>();
    static {
        resultStatusMap.put(ALI_PAY_SUCCESS, "充值成功");
        resultStatusMap.put(ALI_PAY_ONGOING, "正在处理中，充值结果未知（有可能已经成功），请联系客服");
        resultStatusMap.put(ALI_PAY_FAIL, "充值失败");
        resultStatusMap.put(ALI_PAY_REPEAT_REQUEST, "重复请求");
        resultStatusMap.put(ALI_PAY_CANCEL, "充值取消");
        resultStatusMap.put(ALI_PAY_NETWORK_ERROR, "网络连接出错");
        resultStatusMap.put(ALI_PAY_RESULT_UNKNOWN, "充值结果未知（有可能已经成功），请联系客服");
    }



    /**
     返回码	描述
     9000	交易支付成功
     8000	正在处理中
     4000	交易支付失败
     5000	重复请求
     6001	已取消
     6002	网络连接出错
     6004	交易状态未知
     */

    /**
     * 返回码
     */
    private String resultStatus;

    /**
     * Note: 可能为空
     */
    private AliPayResponseResult result;

    /**
     * 描述
     */
    private String memo;

    /**
     * A null map leaves every field null. Only the exact keys "resultStatus", "result" and "memo"
     * are read, and others are ignored, so a key that is missing leaves its field null.
     */
    public AliPayResult(Map<String, String> payMap) {
        if (payMap == null) {
            return;
        }
        for (String key : payMap.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = payMap.get(key);
            } else if (TextUtils.equals(key, "result")) {
                // The JSON string under "result" is turned into AliPayResponseResult by fastjson.
                result = JSON.parseObject(payMap.get(key), AliPayResponseResult.class);
            } else if (TextUtils.equals(key, "memo")) {
                memo = payMap.get(key);
            }
        }
    }

    @Override
    public String toString() {
        // Formats as, for example, resultStatus={9000};memo={...};result={...}, and prints null
        // for fields that were not set.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public AliPayResponseResult getResult() {
        return result;
    }

}
