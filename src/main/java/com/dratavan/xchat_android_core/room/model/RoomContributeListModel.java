/*
 * Loads contribution rankings for the room the user is currently in, either as a summary or as one
 * page of a ranking type. Each call reads the current room from AvRoomDataManager, fails at once
 * with a Throwable when no room is set, and otherwise sends the room's uid to the server. One
 * instance is shared through a lazily loaded holder class.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomContributeListModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomContributeListModel extends BaseModel implements IRoomContributeListModel {

    /**
     * Created once per instance; with the holder, that means once per process for code that uses
     * get().
     */
    private Api api = HttpServiceFactory.create(Api.class);

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary() {
        // The null check and the getUid read are separate reads of shared state, so the room info
        // must stay set between them.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("当前房间信息为null"));
        }
        // The room's getUid value is sent as roomUid, not getRoomId, which RoomBaseModel uses for
        // SDK calls.
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Unlike getSingleRoomRanking, the result goes through Transformer rather than
        // RxHelper.handleSchedulers.
        return api.getRankingSummary(String.valueOf(roomUid))
                .compose(new Transformer());
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomRanking(int pageNumber, String type) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return Single.error(new Throwable("当前房间信息为null"));
        }
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Page size is fixed at 10; pageNumber and type pass through unchanged.
        return api.getSingleRoomContributeRanking(String.valueOf(roomUid), pageNumber, 10, type)
                .compose(RxHelper.handleSchedulers());
    }

    public static RoomContributeListModel get() {
        return RoomContributeListModelHolder.instance;
    }

    /**
     * Holder loaded on the first get() call, so the instance is created lazily without locking.
     */
    private static class RoomContributeListModelHolder {

        public static RoomContributeListModel instance = new RoomContributeListModel();

    }

    /**
     * Package-private interface with root-relative paths, so both requests resolve from the host
     * root.
     */
    interface Api {

        /**
         * 获取单个房间贡献榜
         *
         */
        @GET("/room/rankings/summary")
        Single<ServiceResult<RoomContributeDataInfo>> getRankingSummary(@Query("roomUid") String roomUid);

        /**
         * 获取单个模式下的贡献榜
         *
         */
        @GET("/room/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roomUid,
                                                                                @Query("page") int page,
                                                                                @Query("pageSize") int pageSize,
                                                                                @Query("type") String type);

    }
}
