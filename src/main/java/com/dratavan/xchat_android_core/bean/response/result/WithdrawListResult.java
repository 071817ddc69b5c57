/*
 * A server answer whose data is a list of WithdrwaListInfo items, fixed here.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;

import java.util.List;

public class WithdrawListResult extends ServiceResult<List<WithdrwaListInfo>> {
}
