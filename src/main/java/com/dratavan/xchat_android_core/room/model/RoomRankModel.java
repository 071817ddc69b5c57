/*
 * Fetches two room rankings: a half-hour list for the current room and a week-star list for a uid.
 * Both go through one Retrofit interface. Each public method passes the interface's Single through
 * RxHelper.handleBeanData and then RxHelper.handleSchedulers, which turns the ServiceResult<T>
 * stream into a stream of T. A lazily built holder keeps one instance, and get() is the only way
 * to reach it because the constructor is private.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarDataInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomRankModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomRankModel extends BaseModel implements IRoomRankModel {
    // 静态内部类
    private static class InstanceHolder {
        /**
         * The JVM loads the holder class, and so builds the instance, only on the first call to
         * get(). Class initialisation makes that creation happen once, even across threads.
         */
        public static IRoomRankModel instance = new RoomRankModel();
    }

    public static IRoomRankModel get() {
        return RoomRankModel.InstanceHolder.instance;
    }

    private RoomRankModel() {
    }

    /**
     * This initialiser runs when the single instance is constructed, so both ranking requests
     * share one service proxy.
     */
    private Api api = HttpServiceFactory.create(Api.class);

    @Override
    public Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid) {
        return api.getRoomRankHalfHourList(currentRoomUid)
                .compose(RxHelper.<RoomRankHalfHourDataInfo>handleBeanData())
                .compose(RxHelper.<RoomRankHalfHourDataInfo>handleSchedulers());
    }

    @Override
    public Single<List<RoomRankWeekStarDataInfo>> getRoomRankWeekStarList(long uid) {
        return api.getRoomRankWeekStarList(uid)
                .compose(RxHelper.<List<RoomRankWeekStarDataInfo>>handleBeanData())
                .compose(RxHelper.<List<RoomRankWeekStarDataInfo>>handleSchedulers());
    }

    private interface Api {

        /**
         * currentRoomUid goes in the URL query. The server's ServiceResult wrapper is removed by
         * handleBeanData in the public method.
         */
        @GET("allrank/room/halfHour")
        Single<ServiceResult<RoomRankHalfHourDataInfo>> getRoomRankHalfHourList(@Query("currentRoomUid") long currentRoomUid);

        @GET("weekStar/getRankListInRoom")
        Single<ServiceResult<List<RoomRankWeekStarDataInfo>>> getRoomRankWeekStarList(@Query("uid") long uid);
    }
}
