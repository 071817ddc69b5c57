/*
 * A server answer whose data is a TicketInfo holding the ticket list.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.auth.entity.TicketInfo;

public class TicketResult extends ServiceResult<TicketInfo> {
}
