/*
 * Gives the client access to the box-opening feature: one shared BoxModel turns each call into a
 * request on a Retrofit Api proxy and returns it as an RxJava Single. Most methods choose between
 * a gold and a diamond endpoint by comparing boxType with BOX_TYPE_DIAMOND. They read the current
 * user's uid, room uid and ticket from AuthModel and UserUtils at call time. Replies arrive
 * wrapped in ServiceResult: some methods unwrap them through RxHelper, openBox and buyKey unwrap
 * them by hand, and the record and prize queries pass the wrapper on unchanged.
 */
package com.dratavan.xchat_android_core.room.box;

import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.BoxOpenStatusInfo;
import com.dratavan.xchat_android_core.room.bean.ConfigImgUrl;
import com.dratavan.xchat_android_core.room.bean.KeyInfo;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BoxModel extends BaseModel implements IBoxModel {
    /**
     * Proxy created once for this model from the private Api interface; every public method sends
     * its request through it.
     */
    private Api api = HttpServiceFactory.create(Api.class);

    /**
     * Private so that the only instance is the one created by BoxModelHelper.
     */
    private BoxModel() {
    }

    /**
     * The holder class is initialized by the JVM on the first call here, so the model and its Api
     * proxy are built lazily and only once.
     */
    public static BoxModel get() {
        return BoxModelHelper.instance;
    }

    @Override
    public Single<ConfigImgUrl> getRule() {
        // Unwraps the ServiceResult with handleBeanData before the scheduler transformer is
        // applied.
        return api.getRule().compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<OpenBoxResult> openBox(int boxType, int keyNum, boolean sendMessage) {
        // Builds the gold draw request first. A room uid of 0 is sent as null, and Retrofit leaves
        // null fields out of the form body, so a draw made outside any room carries no roomUid.
        Single<ServiceResult<OpenBoxResult>> observable =
                api.openBox(keyNum, sendMessage, AuthModel.get()
                        .getCurrentUid(), UserUtils.getCurrentRoomUid() == 0 ? null : UserUtils.getCurrentRoomUid());

        // Diamond boxes replace the request with the diamond draw, which also carries the login
        // ticket; Retrofit Singles are cold, so the discarded gold request is never sent.
        if (boxType == BOX_TYPE_DIAMOND) {
            observable =
                    api.openDiamondBox(keyNum, sendMessage, AuthModel.get()
                            .getCurrentUid(), UserUtils.getCurrentRoomUid() == 0 ? null : UserUtils.getCurrentRoomUid(), AuthModel.get().getTicket());
        }
        return observable.compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    // A successful result with null data still goes to the error branch, because
                    // Single.just cannot carry null.
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(serviceResult.getData());
                    } else if (serviceResult.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption("余额不足"));
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                    }
                });
    }

    @Override
    public Single<BoxOpenStatusInfo> getBoxOpenStatusInfo(int type) {
        return api.getBoxOpenStatusInfo(type)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid) {
        // Returns the whole ServiceResult, so the caller must check for success itself; all four
        // arguments go into the query string as given.
        return api.getPrizeRecord(page, pageSize, sortType, uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<KeyInfo> buyKey(int boxType, int keyNum) {
        // Uses the same gold-then-diamond swap as openBox; the diamond endpoint takes uid before
        // keyNum and adds the ticket.
        Single<ServiceResult<KeyInfo>> observable = api.buyKey(keyNum, AuthModel.get().getCurrentUid());
        if (boxType == BOX_TYPE_DIAMOND) {
            observable = api.buyDiamondKey(AuthModel.get().getCurrentUid(), keyNum, AuthModel.get().getTicket());
        }
        return observable
                .compose(RxHelper.handleSchedulers())
                .flatMap(serviceResult -> {
                    // Unwraps the result exactly as openBox does, including the separate balance
                    // error for code 2103.
                    if (serviceResult.isSuccess() && serviceResult.getData() != null) {
                        return Single.just(serviceResult.getData());
                    } else if (serviceResult.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption("余额不足"));
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(serviceResult)));
                    }
                });
    }

    @Override
    public Single<KeyInfo> getKeyInfo(int boxType) {
        // Only BOX_TYPE_DIAMOND uses the diamond key lookup; any other boxType falls through to
        // the gold one below.
        if (boxType == BOX_TYPE_DIAMOND) {
            return api.getDiamondKeyInfo(AuthModel.get().getCurrentUid())
                    .compose(RxHelper.singleMainResult());
        }
        return api.getKeyInfo(AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getPrizes(int boxType) {
        // Room uid is 0 when no room is current. It is read before the type check, but only the
        // gold prize list uses it, since the diamond jackpot query takes no arguments.
        long roomUid = AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 :
                AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        if (boxType == BOX_TYPE_DIAMOND) {
            return api.getDiamondBoxJackpotInfo()
                    .compose(RxHelper.handleSchedulers());
        }
        return api.getPrizes(roomUid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<BoxCritActInfo> getBoxCritActInfo() {
        return api.getBoxCritActInfo().compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<Object> testBoxPushMsg(String roomUid, String msgType) {
        // Posts roomUid and msgType as given and returns the raw response body as an Object,
        // without any ServiceResult unwrapping.
        return api.testBoxPushMsg(roomUid, msgType).compose(RxHelper.handleSchedulers());
    }

    /**
     * Not declared in IBoxModel, so callers need BoxModel.get() to reach it; sends uid, ticket and
     * type as form fields.
     */
    public Single<BoxActInfo> getBoxAct(int type) {
        return api.getBoxActivity(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), type)
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        //开盒子
        @FormUrlEncoded
        @POST("box/drawV3")
        Single<ServiceResult<OpenBoxResult>> openBox(@Field("keyNum") int keyNum,
                                                     @Field("sendMessage") boolean isSend,
                                                     @Field("uid") long uid,
                                                     @Field("roomUid") Long roomUid);

        //购买钥匙
        @FormUrlEncoded
        @POST("box/buykey")
        Single<ServiceResult<KeyInfo>> buyKey(@Field("keyNum") int keyNum, @Field("uid") long uid);

        //查询钥匙
        @GET("box/userkey")
        Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid);

        @GET("box/configimgurl")
        Single<ServiceResult<ConfigImgUrl>> getRule();

        @GET("box/open/status")
        Single<ServiceResult<BoxOpenStatusInfo>> getBoxOpenStatusInfo(@Query("type") int type);

        @GET("box/drawrecord")
        Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(@Query("page") int page, @Query("pageSize") int pageSize,
                                                              @Query("sortType") String sortType, @Query("uid") long uid);

        @GET("box/prizesV2")
        Single<ServiceResult<List<PrizeInfo>>> getPrizes(@Query("roomUid") long roomUid);

        @GET("box/crit/act")
        Single<ServiceResult<BoxCritActInfo>> getBoxCritActInfo();

        @FormUrlEncoded
        @POST("box/crit/act/pushmsg")
        Single<Object> testBoxPushMsg(@Field("roomUid") String roomUid, @Field("msgType") String msgType);


        /**
         * Diamond endpoints sit under box/diamond. Apart from the two lookups, they carry the
         * login ticket, which their gold counterparts do not.
         */
        @FormUrlEncoded
        @POST("box/diamond/draw")
        Single<ServiceResult<OpenBoxResult>> openDiamondBox(@Field("keyNum") int keyNum,
                                                            @Field("sendMessage") boolean isSend,
                                                            @Field("uid") long uid,
                                                            @Field("roomUid") Long roomUid,
                                                            @Field("ticket") String ticket);

        @GET("box/diamond/prizes")
        Single<ServiceResult<List<PrizeInfo>>> getDiamondBoxJackpotInfo();

        @GET("box/diamond/userkey")
        Single<ServiceResult<KeyInfo>> getDiamondKeyInfo(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("box/diamond/buykey")
        Single<ServiceResult<KeyInfo>> buyDiamondKey(@Field("uid") long uid, @Field("keyNum") int keyNum, @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("box/act")
        Single<ServiceResult<BoxActInfo>> getBoxActivity(@Field("uid") long uid, @Field("ticket") String ticket, @Field("type") int type);

    }

    /**
     * The static field is set during class initialization, which the JVM runs once, on first
     * access from get().
     */
    private static class BoxModelHelper {
        private static BoxModel instance = new BoxModel();
    }
}
