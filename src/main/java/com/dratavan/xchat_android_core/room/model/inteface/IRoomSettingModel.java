package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.y;

import java.util.List;

/**
 * Unlike RoomSettingModel's methods of the same names, these update methods take no roomTag
 * argument.
 */
public interface IRoomSettingModel extends IModel {

    y<List<RoomSettingTabInfo> > requestTagAll(String uid);

    y<RoomInfo> updateRoomInfo(String title, String roomDesc,
                               String introduction, String roomPwd, int tagId, long uid,
                               String extra,boolean hasAnimationEffect,int audioQuality);

    y<RoomInfo> updateByAdmin(long roomUid, String title, String roomDesc,
                              String introduction, String roomPwd,
                              int tagId, long uid,
                              String extra,boolean hasAnimationEffect,int audioQuality);

    void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback);
}
