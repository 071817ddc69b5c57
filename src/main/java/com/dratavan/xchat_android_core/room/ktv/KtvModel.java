/*
 * Implements the karaoke operations by forwarding each call to a Retrofit interface that the
 * private constructor builds once and that all calls share through a lazily created singleton.
 * Every method applies RxHelper.handleSchedulers to the request Single. The write commands then
 * also apply RxHelper.handleStringData, which turns the server's ServiceResult<String> into the
 * String the caller receives, while reads keep the ServiceResult for callers to inspect. Nothing
 * is cached in this class, and each subscription to a returned Retrofit Single issues its own
 * request.
 */
package com.dratavan.xchat_android_core.room.ktv;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.ktv.bean.KtvRoomInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.RoomMusicInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class KtvModel extends BaseModel implements IKtvModel {

    /**
     * Retrofit proxy for the endpoints declared below; it is assigned only in the constructor, so
     * it is set before get() can hand out the instance.
     */
    private Api api;

    /**
     * Private so the only instance is the one held by KtvModelHelper, which also means the Api
     * proxy is created once.
     */
    private KtvModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    /**
     * Returns the holder's field; the JVM initializes KtvModelHelper, and so constructs KtvModel,
     * the first time this runs, and class initialization happens once, so every caller gets the
     * same object.
     */
    public static IKtvModel get() {
        return KtvModelHelper.instance;
    }

    @Override
    public Single<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid) {
        // Read calls stop after the scheduler transformer, so the ServiceResult reaches the
        // subscriber as is and whatever status it carries is the caller's to check.
        return api.getRoomMusic(roomUid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize) {
        return api.getKtvRooms(orderType, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageSize) {
        return api.searchMusic(searchKey, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageSize) {
        return api.hotMusic(page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> deleteUserChooseMusic(int musicId, long targetUid, long roomUid) {
        // The scheduler transformer is applied to the ServiceResult<String> Single, then
        // handleStringData produces the Single<String> this method returns; every write method
        // below repeats this same two-step chain.
        return api.deleteUserChooseMusic(musicId, targetUid, roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> deleteUserAllChooseMusic(long targetUid, long roomUid) {
        return api.deleteUserAllChooseMusic(targetUid, roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> deleteRoomAllChooseMusic(long roomUid) {
        return api.deleteRoomAllChooseMusic(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> openKtvMode(long roomUid) {
        return api.openKtvMode(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> closeKtvMode(long roomUid) {
        return api.closeKtvMode(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> popMusic(int musicId, long targetUid, long roomUid) {
        return api.popMusic(musicId, targetUid, roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> switchMusic(long roomUid) {
        return api.switchMusic(roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> chooseMusic(int musicId, long uid, long roomUid) {
        return api.chooseMusic(musicId, uid, roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> musicError(int musicId, long errorUid, String errorMsg) {
        // errorMsg goes out as a form field as given, and Retrofit omits a @Field whose value is
        // null, so a null errorMsg sends no errorMsg field at all.
        return api.musicError(musicId, errorUid, errorMsg)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    private interface Api {

        @GET("ktv/getRoomChooseMusics")
        Single<ServiceResult<RoomMusicInfo>> getRoomMusic(@Query("roomUid") long roomUid);

        @GET("room/listKTVRooms")
        Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(@Query("orderType") int orderType,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize);

        /**
         * Retrofit URL-encodes searchKey into the query string, and a null key drops the parameter
         * entirely.
         */
        @GET("ktv/searchMusic")
        Single<ServiceResult<List<MusicInfo>>> searchMusic(@Query("searchKey") String searchKey,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

        @GET("ktv/listHotMusic")
        Single<ServiceResult<List<MusicInfo>>> hotMusic(@Query("page") int page,
                                                   @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("ktv/deleteUserChooseMusic")
        Single<ServiceResult<String>> deleteUserChooseMusic(@Field("musicId") int musicId,
                                                       @Field("targetUid") long targetUid,
                                                       @Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/deleteUserAllChooseMusic")
        Single<ServiceResult<String>> deleteUserAllChooseMusic(@Field("targetUid") long targetUid,
                                                          @Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/deleteRoomAllChooseMusic")
        Single<ServiceResult<String>> deleteRoomAllChooseMusic(@Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("room/openKTVMode")
        Single<ServiceResult<String>> openKtvMode(@Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("room/closeKTVMode")
        Single<ServiceResult<String>> closeKtvMode(@Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/popMusic")
        Single<ServiceResult<String>> popMusic(@Field("musicId") int musicId,
                                          @Field("targetUid") long targetUid,
                                          @Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/switchMusic")
        Single<ServiceResult<String>> switchMusic(@Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/chooseMusic")
        Single<ServiceResult<String>> chooseMusic(@Field("musicId") int musicId,
                                             @Field("uid") long uid,
                                             @Field("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("ktv/musicError")
        Single<ServiceResult<String>> musicError(@Field("musicId") int musicId,
                                            @Field("errorUid") long errorUid,
                                            @Field("errorMsg") String errorMsg);
    }

    /**
     * Initialization-on-demand holder: the static field is set when this nested class is
     * initialized, and that does not happen until get() first reads it.
     */
    private static class KtvModelHelper {
        private static IKtvModel instance = new KtvModel();
    }
}
