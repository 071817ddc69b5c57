package com.dratavan.xchat_android_core.room.ktv;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.ktv.bean.KtvRoomInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.RoomMusicInfo;

import io.reactivex.y;

import java.util.List;

/**
 * Queries hand back the whole ServiceResult, but every write call below yields only a String, so
 * callers get no server payload beyond that text.
 */
public interface IKtvModel extends IModel {

    y<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid);

    y<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize);

    y<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageSize);

    y<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageSize);

    y<String> deleteUserChooseMusic(int musicId, long targetUid, long roomUid);

    y<String> deleteUserAllChooseMusic(long targetUid, long roomUid);

    y<String> deleteRoomAllChooseMusic(long roomUid);

    y<String> openKtvMode(long roomUid);

    y<String> closeKtvMode(long roomUid);

    y<String> popMusic(int musicId, long targetUid, long roomUid);

    y<String> switchMusic(long roomUid);

    y<String> chooseMusic(int musicId, long uid, long roomUid);

    /**
     * No room id is sent: the song id and the reporting user are all that identify the failure.
     */
    y<String> musicError(int musicId, long errorUid, String errorMsg);
}
