/*
 * Declares the room karaoke operations as RxJava Singles. The read calls for a room's song queue,
 * karaoke room lists and music search return results wrapped in ServiceResult. The commands that
 * change a queue or the room's mode return a plain String, and KtvModel.get() supplies the
 * implementation.
 */
package com.dratavan.xchat_android_core.room.ktv;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.ktv.bean.KtvRoomInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.RoomMusicInfo;

import io.reactivex.Single;

import java.util.List;

public interface IKtvModel extends IModel {

    Single<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid);

    /**
     * page and pageSize are passed to the server unchanged, and the implementation checks no
     * range.
     */
    Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize);

    Single<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageSize);

    Single<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageSize);

    Single<String> deleteUserChooseMusic(int musicId, long targetUid, long roomUid);

    Single<String> deleteUserAllChooseMusic(long targetUid, long roomUid);

    Single<String> deleteRoomAllChooseMusic(long roomUid);

    Single<String> openKtvMode(long roomUid);

    Single<String> closeKtvMode(long roomUid);

    Single<String> popMusic(int musicId, long targetUid, long roomUid);

    Single<String> switchMusic(long roomUid);

    Single<String> chooseMusic(int musicId, long uid, long roomUid);

    Single<String> musicError(int musicId, long errorUid, String errorMsg);
}
