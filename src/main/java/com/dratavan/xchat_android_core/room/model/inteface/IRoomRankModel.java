/*
 * Declares the two room rankings that RoomRankModel serves: a half-hour list keyed by the current
 * room uid and a week-star list keyed by a uid. Both are emitted as the bare payload, not wrapped
 * in ServiceResult.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;

import io.reactivex.Single;

import java.util.List;

public interface IRoomRankModel extends IModel {

    Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid);
    Single<List<RoomRankWeekStarDataInfo>> getRoomRankWeekStarList(long uid);

}
