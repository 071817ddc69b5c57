/*
 * Service response carrying a day-grouped page of spending records, the same payload as
 * ChargeResult.
 */
package com.dratavan.xchat_android_core.bills.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.ExpendListInfo;

public class ExpendResult extends ServiceResult<ExpendListInfo> {
}
