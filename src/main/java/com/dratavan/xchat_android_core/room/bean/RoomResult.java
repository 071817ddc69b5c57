/*
 * Fixes the generic ServiceResult payload type to RoomInfo for room responses.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

public class RoomResult extends ServiceResult<RoomInfo> {
}
