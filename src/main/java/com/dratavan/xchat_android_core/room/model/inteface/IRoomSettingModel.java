/*
 * Declares room-settings operations: loading the tag list, updating a room as owner or as admin,
 * and fetching room info through a callback. Its update signatures have no roomTag argument,
 * unlike those of RoomSettingModel, which does not implement this interface. Code that switches
 * from one type to the other must add or drop that argument.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.Single;

import java.util.List;

public interface IRoomSettingModel extends IModel {

    Single<List<RoomSettingTabInfo> > requestTagAll(String uid);

    Single<RoomInfo> updateRoomInfo(String title, String roomDesc,
                               String introduction, String roomPwd, int tagId, long uid,
                               String extra,boolean hasAnimationEffect,int audioQuality);

    Single<RoomInfo> updateByAdmin(long roomUid, String title, String roomDesc,
                              String introduction, String roomPwd,
                              int tagId, long uid,
                              String extra,boolean hasAnimationEffect,int audioQuality);

    void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback);
}
