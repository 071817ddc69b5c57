package com.dratavan.xchat_android_core.bean.response.result;

import com.google.gson.JsonObject;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;

/**
 * 充值结果
 */

public class RequestChargeResult
        extends ServiceResult<JsonObject> {

}
