package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;

/**
 * 连续礼物接收
 */
public class MultiGiftReceiveInfoResult
        extends ServiceResult<MultiGiftReceiveInfo> {
}
