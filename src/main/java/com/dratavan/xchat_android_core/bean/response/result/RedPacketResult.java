/*
 * A server answer carrying one RedPacketInfo object as its data.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;

public class RedPacketResult extends ServiceResult<RedPacketInfo> {
}
