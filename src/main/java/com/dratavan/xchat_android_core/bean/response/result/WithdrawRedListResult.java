/*
 * A server answer whose data is a list of WithdrawRedListInfo items, fixed here.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.WithdrawRedListInfo;

import java.util.List;

public class WithdrawRedListResult extends ServiceResult<List<WithdrawRedListInfo>> {
}
