/*
 * Drives a room's gift-value feature over HTTP. It can switch the feature on or off, report a mic
 * seat going up or down, fetch every value, or clear one mic's value. Every request reads the room
 * uid from AvRoomDataManager when it is called. Write calls go through handleIgnoreData and
 * resolve to a String. The two reads go through singleMainResult and resolve to RoomGiftValue. The
 * singleton also stores a timestamp that callers set and read; no request here touches it.
 */
package com.dratavan.xchat_android_core.room.giftvalue;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.ParseUtils;

import io.reactivex.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GiftValueModel extends BaseModel implements IGiftValueModel {

   private final Api api = HttpServiceFactory.create(Api.class);
   /**
    * Starts at 0 and only setCurrentTimeVersion changes it.
    */
   private long currentTimeVersion;

    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE once, when get() first loads this holder class.
     */
    private static final class Helper {

        public static final GiftValueModel INSTANCE = new GiftValueModel();

    }

    /**
     * The paths start with "/", so Retrofit resolves them from the host root and drops any path on
     * the base URL. The POST calls send form fields, while the GET and DELETE calls send query
     * parameters.
     */
    interface Api {

        @FormUrlEncoded
        @POST("/room/gift/value/open")
        Single<ServiceResult<JsonElement>> open(@Field("roomUid") long uid);

        @FormUrlEncoded
        @POST("/room/gift/value/close")
        Single<ServiceResult<JsonElement>> close(@Field("roomUid") long uid);

        @FormUrlEncoded
        @POST("/room/gift/value/up/mic")
        Single<ServiceResult<JsonElement>> upMic(@Field("roomUid") long roomId,
                                                @Field("micUid") long uid,
                                                @Field("position") int position);

        @FormUrlEncoded
        @POST("/room/gift/value/down/mic")
        Single<ServiceResult<JsonElement>> downMic(@Field("roomUid") long roomId,
                                                  @Field("micUid") long uid,
                                                  @Field("position") int position);

        @GET("/room/gift/value/get")
        Single<ServiceResult<RoomGiftValue>> getAll(@Query("roomUid") long uid);

        @DELETE("/room/gift/value/clean")
        Single<ServiceResult<RoomGiftValue>> clearSingleMicValue(@Query("roomUid") long uid, @Query("micUid") long micUid);
    }

    @Override
    public Single<String> openGiftValue(boolean open) {
        // The room uid is read once here and goes to whichever endpoint is chosen.
        long roomId = AvRoomDataManager.get().getRoomUid();
        Single<ServiceResult<JsonElement>> single;
        // true sends to the open endpoint and false to the close one. Both return the same type,
        // so either can feed the same transformer.
        if (open) {
            single = api.open(roomId);
        } else {
            single = api.close(roomId);
        }
        return single.compose(RxHelper.<JsonElement>handleIgnoreData());
    }

    @Override
    public Single<String> upMic(long micAccount, int micPosition) {
        return api.upMic(AvRoomDataManager.get().getRoomUid(),
                micAccount,
                micPosition)
                .compose(RxHelper.<JsonElement>handleIgnoreData());
    }

    /**
     * This takes the position first and the account as a String, while upMic takes a long account
     * first. The String is turned into the long micUid field with ParseUtils.toLong.
     */
    @Override
    public Single<String> downMic(int micPosition, String account) {
        return api.downMic(AvRoomDataManager.get().getRoomUid(),
                ParseUtils.toLong(account),
                micPosition)
                .compose(RxHelper.<JsonElement>handleIgnoreData());
    }

    @Override
    public Single<RoomGiftValue> getAll() {
        return api.getAll(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.<RoomGiftValue>singleMainResult());
    }

    @Override
    public Single<RoomGiftValue> clearSingleMicValue(long micUid) {
        // It sends a DELETE scoped to the current room and the given mic uid, then resolves to the
        // RoomGiftValue the server returns.
        return api.clearSingleMicValue(AvRoomDataManager.get().getRoomUid(), micUid)
                .compose(RxHelper.<RoomGiftValue>singleMainResult());
    }

    @Override
    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    @Override
    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }
}
