/*
 * Declares a single charm-ranking query by uid, two type codes and a sex value. It returns the
 * ServiceResult wrapper unopened, so callers check success themselves.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;

import io.reactivex.Single;

public interface IRoomCharmModel extends IModel {

    Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String uid, int raType, int slaType, String sex);

}
