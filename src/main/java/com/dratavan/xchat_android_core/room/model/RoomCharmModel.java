/*
 * Fetches a room's received-gift ranking page through a Retrofit call, as a lazily created
 * singleton that applies RxHelper.handleSchedulers to each request.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomCharmModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RoomCharmModel extends BaseModel implements IRoomCharmModel {
    
    /**
     * Built once when the single instance is created, because the holder constructs this class
     * exactly once.
     */
    private Api api = HttpServiceFactory.create(Api.class);

    public static IRoomCharmModel get() {
        return InstanceHolder.instance;
    }

    private RoomCharmModel() {

    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int pageNumber, int pageSize, String type) {
        // Passes roomUid, page, pageSize and type through unchanged; no current-room lookup
        // happens here, unlike RoomContributeListModel.
        return api.getSingleRoomContributeRanking(roomUid, pageNumber, pageSize, type).compose(RxHelper.handleSchedulers());
    }

    /**
     * Private, so only this class can issue these requests; the path has no leading slash and
     * resolves relative to the base URL.
     */
    private interface Api {

        /**
         * 获取单个模式下的贡献榜
         *
         * @param roomUid
         * @param page
         * @param pageSize
         * @param type
         * @return
         */
        @GET("room/recive/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roomUid,
                                                                                 @Query("page") int page,
                                                                                 @Query("pageSize") int pageSize,
                                                                                 @Query("type") String type);
    }

    /**
     * The holder class is loaded on the first get(), which builds the instance at that point,
     * relying on the JVM's class-loading guarantee.
     */
    private static class InstanceHolder {
        public static IRoomCharmModel instance = new RoomCharmModel();
    }

}
