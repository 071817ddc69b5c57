/*
 * Wraps three dating-room endpoints for the lover round. startLover, getShowLovers and endLover
 * each build a fresh form map keyed by the current room's uid, post it, and return a Single
 * unwrapped through RxHelper. Nothing is held between calls, so the order of calls is left to the
 * caller.
 */
package com.dratavan.cutesound.avroom.dating;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DatingLoverViewModel extends BaseViewModel {

    /**
     * All three calls are form-encoded POSTs whose fields come entirely from the map passed in.
     */
    interface LoverApi {
        @FormUrlEncoded
        @POST("/room/dating/choose/lover/start")
        Single<ServiceResult<String>> postStartLover(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/room/dating/show/lover")
        Single<ServiceResult<List<ShowLoverInfo>>> postShowLovers(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("/room/dating/end")
        Single<ServiceResult<String>> postEndLover(@FieldMap Map<String, Object> params);
    }

    private LoverApi api = HttpServiceFactory.create(LoverApi.class);

    public Single<String> startLover() {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // Only roomUid is sent here; unlike the other two calls, no ticket is added.
        params.put("roomUid", roomUid);
        return api.postStartLover(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * The result is the server's list of ShowLoverInfo entries for the room, delivered after the
     * same unwrapping as the string calls.
     */
    public Single<List<ShowLoverInfo>> getShowLovers() {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        String ticket = AuthModel.get().getTicket();
        params.put("roomUid", roomUid);
        params.put("ticket", ticket);
        return api.postShowLovers(params)
                .compose(RxHelper.<List<ShowLoverInfo>>singleMainResult(true));
    }

    public Single<String> endLover() {
        Map<String, Object> params = new HashMap<>();
        long roomUid = AvRoomDataManager.get().getRoomUid();
        String ticket = AuthModel.get().getTicket();
        // Sends roomUid plus the login ticket, the same two fields as getShowLovers.
        params.put("roomUid", roomUid);
        params.put("ticket", ticket);
        return api.postEndLover(params)
                .compose(RxHelper.<String>singleMainResult(true));
    }
}
