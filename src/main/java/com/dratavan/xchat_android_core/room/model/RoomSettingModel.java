/*
 * Sends room-settings requests through a Retrofit service built once in the constructor: the tag
 * list, owner and admin updates, room lookup, leave-mode switches and blind-chat switching.
 * Results come back in three ways. The tag and update calls pass through the base class's
 * getSingleCommonExceptionFunction and getSingleFunction and set their schedulers explicitly.
 * requestRoomInfoFromService hands an Observable to the base execute together with a callback. The
 * leave-mode and blind-mode calls rely on RxHelper transformers instead. The leave-mode calls turn
 * a successful ServiceResult into a fixed message and a failed one into an error that carries the
 * server's message.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 房间设置
 */

public class RoomSettingModel extends BaseMvpModel {

    /**
     * Final and assigned once in the constructor, so every request from this object goes through
     * the same proxy.
     */
    private final RoomSettingService mRoomSettingService;

    public RoomSettingModel() {
        mRoomSettingService = HttpServiceFactory.create(RoomSettingService.class);
    }

    /**
     * flatMap(getSingleFunction()) changes the ServiceResult<List> stream into a plain List
     * stream. Any error the request raises is first handed to the common exception function ahead
     * of it.
     */
    public Single<List<RoomSettingTabInfo>> requestTagAll(String uid) {

        // Subscription and the following steps run on the same background scheduler.
        // getSingleCommonExceptionFunction is applied before getSingleFunction. The AndroidSchedulers.mainThread() switch
        // comes last, so it sets where the subscriber gets the result.
        return mRoomSettingService.requestTagAll()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the settings as form fields to room/update and emits the returned RoomInfo on the main
     * thread, using the same operator chain as requestTagAll. Retrofit sends the boolean and int
     * fields as their string forms.
     */
    public Single<RoomInfo> updateRoomInfo(String title, String roomDesc, String introduction,
                                      String roomPwd, String roomTag, int tagId, long uid,
                                      String extra,boolean hasAnimationEffect,int audioQuality) {
        return mRoomSettingService.updateRoomInfo(title, roomDesc, introduction, roomPwd,
                roomTag, tagId, uid,hasAnimationEffect,audioQuality)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same chain as updateRoomInfo, but it posts to room/updateByAdmin and sends roomUid as an
     * extra field ahead of the others.
     */
    public Single<RoomInfo> updateByAdmin(long roomUid, String title, String roomDesc, String introduction,
                                     String roomPwd, String roomTag, int tagId, long uid,
                                     String extra,boolean hasAnimationEffect,int audioQuality) {
        return mRoomSettingService.updateByAdmin(roomUid, title, roomDesc, introduction, roomPwd,
                roomTag, tagId, uid, hasAnimationEffect, audioQuality)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Callback style. The Observable gets its schedulers here and is then passed to the base
     * execute, which reports to callback. Unlike the Single methods, this chain applies no
     * exception or unwrapping functions.
     */
    public void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback) {
        Observable<ServiceResult<RoomInfo>> observable = mRoomSettingService.requestRoomInfoFromService(uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        execute(observable, callback);
    }

    public interface RoomSettingService {
        @POST("room/updateByAdmin")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomUid,
                                                 @Field("title") String title,
                                                 @Field("roomDesc") String roomDesc,
                                                 @Field("introduction") String introduction,
                                                 @Field("roomPwd") String roomPwd,
                                                 @Field("roomTag") String roomTag,
                                                 @Field("tagId") int tagId,
                                                 @Field("uid") long uid,
                                                 @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @Field("audioQuality") int audioQuality);

        /**
         * 房间氛围窗tab
         */
        @POST("room/tag/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll();

        /**
         * 房间设置
         */
        @POST("room/update")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title,
                                                  @Field("roomDesc") String roomDesc,
                                                  @Field("introduction") String introduction,
                                                  @Field("roomPwd") String roomPwd,
                                                  @Field("roomTag") String roomTag,
                                                  @Field("tagId") int tagId,
                                                  @Field("uid") long uid,
                                                  @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                  @Field("audioQuality") int audioQuality);

        /**
         * This is the only method here that returns an Observable rather than a Single, which is
         * the type requestRoomInfoFromService passes to execute.
         */
        @GET("room/get")
        Observable<ServiceResult<RoomInfo>> requestRoomInfoFromService(@Query("uid") String uid);


        /**
         * 进入离开模式 ： 开启
         */
        @POST("room/leave/mode/open")
        Single<ServiceResult<String>> leaveModeOpen(@Query("roomUid") long roomUid, @Query("uid") String uid);

        /**
         * 进入离开模式 ： 关闭
         */
        @POST("room/leave/mode/close")
        Single<ServiceResult<String>> leaveModeClose(@Query("roomUid") long roomUid);

        /**
         * 盲聊模式 开启关闭接口
         *
         * @param flag    是否开启 1: 开启; 0: 关闭
         */
        @POST("room/dating/enable")
        @FormUrlEncoded
        Single<ServiceResult<String>> openOrCloseBlindMode(@Field("roomUid") long roomUid,
                                                      @Field("flag") int flag,
                                                      @Field("ticket") String ticket);

    }

    /**
     * 进入离开模式 打开接口
     */
    public Single<String> leaveModeOpen(long roomUid) {
        // The caller supplies roomUid. uid is the current uid from AuthModel, converted to a
        // String for the query parameter.
        return mRoomSettingService.leaveModeOpen(roomUid, String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        // isSuccess decides the outcome. Success emits the fixed text below.
                        // Failure becomes an error carrying the server message, so subscribers see
                        // a failed request in onError rather than in onSuccess.
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("开启成功");
                        }
                        // This is a plain Throwable, not a more specific exception type. If the
                        // server message is null, the error's message is null too.
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());

    }

    /**
     * 进入离开模式 关闭接口
     */
    public Single<String> leaveModeClose(long roomUid) {
        // Unlike leaveModeOpen, only roomUid is sent. The success and failure mapping below is the
        // same as in leaveModeOpen.
        return mRoomSettingService.leaveModeClose(roomUid)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("关闭成功");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());

    }

    /**
     * 盲聊模式 开启关闭接口 -- uiThread
     */
    public Single<String> openOrCloseBlindMode(boolean isConditionOpen) {
        // The target room comes from AvRoomDataManager's current room uid, not from a parameter.
        // The boolean becomes flag 1 or 0, and the ticket is read from AuthModel at call time.
        return mRoomSettingService.openOrCloseBlindMode(AvRoomDataManager.get().getRoomUid(),
                isConditionOpen ? 1 : 0, AuthModel.get().getTicket())
                .compose(RxHelper.<String>singleMainResult(true));
    }
}
