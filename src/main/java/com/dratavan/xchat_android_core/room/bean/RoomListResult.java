/*
 * Fixes ServiceResult's type argument to a list of RoomInfo, adding no members.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import java.util.List;

public class RoomListResult extends ServiceResult<List<RoomInfo>> {
}
