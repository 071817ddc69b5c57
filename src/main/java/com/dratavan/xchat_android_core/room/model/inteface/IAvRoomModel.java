/*
 * Declares the room entry and exit operations a room model provides: fetching a user's room and
 * room info, entering and quitting rooms, searching rooms, and member and action-dialog queries.
 * Methods use one of two styles: an Rx type the caller subscribes to, or a ResultCallback that
 * reports the outcome. Each caller must use whichever style a given method declares.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IAvRoomModel extends IModel {

    /**
     * 获取用户房间信息。
     */
    Single<RoomResult> getUserRoom(long uid);

    void getActionDialog(int type, ResultCallback<List<ActionDialogInfo>> callBack);

    void getNormalChatMember(String roomUid, long uid);

    void quitRoomForOurService(ResultCallback<String> callBack);

    void quitRoom(String uid);

    /**
     * 搜索房间信息。
     */
    Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String roomName);

    Observable<EnterChatRoomResultData> enterRoom(long roomUid, int roomTye, int reConnNum, String tryCount);

    void exitRoom(ResultCallback<String> callBack);

    /**
     * 退出直播间Service
     */
    Observable<ServiceResult<String>> quitUserRoom();

    void exitRoomWithInfo(ResultCallback<RoomInfo> callBack);

    /**
     * Returns the ServiceResult wrapper, so callers check success themselves. requestRoomInfo, by
     * contrast, yields RoomInfo directly.
     */
    Single<ServiceResult<RoomInfo>> userRoomIn(String roomUid, long uid);

    Single<RoomInfo> requestRoomInfo(String uid);

    void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback);


    /**
     * Second quit variant. It emits a plain String, where quitUserRoom emits a
     * ServiceResult<String>.
     */
    Observable<String> quitUserRoomV2();
}
