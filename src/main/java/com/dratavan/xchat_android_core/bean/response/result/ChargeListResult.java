package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

import java.util.List;

/**
 * 充值列表
 */

public class ChargeListResult
        extends ServiceResult<List<ChargeBean>> {

}
