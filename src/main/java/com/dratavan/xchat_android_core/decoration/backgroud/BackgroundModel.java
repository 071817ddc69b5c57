/*
 * Wraps the room background endpoints for listing, buying, gifting, applying and cancelling
 * backgrounds. A lazily created singleton builds the Retrofit Api once, and each public method
 * forwards to one Api call and composes RxHelper.handleSchedulers onto it. Calls that act for the
 * user read the current uid and ticket from AuthModel when the method is called, so they use the
 * login state at that moment. Buy and gift turn the ServiceResult into a plain success string or a
 * typed error, while list, use and cancel hand the raw ServiceResult to the caller.
 */
package com.dratavan.xchat_android_core.decoration.backgroud;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class BackgroundModel extends BaseModel implements IBackgroundModel{

    private static final String TAG = "BackgroundModel";
    /**
     * Typed as the interface. It is created on the first get() under a class lock, and volatile
     * lets other threads see the finished object.
     */
    private static volatile IBackgroundModel model;

    public static IBackgroundModel get() {
        if (model == null) {
            synchronized (BackgroundModel.class) {
                if (model == null) {
                    model = new BackgroundModel();
                }
            }
        }
        return model;
    }

    private Api api;

    private BackgroundModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgList(String uid, String page, String Size) {
        return api.getBgList(uid,page,Size).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid) {
        return api.getBgListCanUse(uid).compose(RxHelper.handleSchedulers());
    }


    @Override
    public Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid) {
        return api.getBgListByUser(uid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyBg(String backgroundId) {
        // Identity and ticket are read when buyBg is called, not on subscribe, so a Single built
        // before login keeps the values it read then.
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // flatMap unpacks the server result: success emits a fixed text, code 2103 becomes a
        // BalanceNotEnoughExeption and 6202 a HeadwearPulledOffShelvesException, both carrying the
        // server message, and any other failure becomes a plain Throwable with that message, so
        // subscribers can branch on the exception type in onError.
        return api.buyBg(String.valueOf(uid),backgroundId,ticket).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return Single.just("购买成功.");
                } else if (2103 == stringServiceResult.getCode()) {
                    return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else if (6202 == stringServiceResult.getCode()){
                    return Single.error(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
                } else {
                    return Single.error(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendBg(String backgroundId,String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Same mapping as buyBg, so callers can share one error handler; the gift goes from the
        // current uid to targetUid.
        return api.sendBg(String.valueOf(uid),backgroundId,targetUid,ticket).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return Single.just("赠送成功.");
                } else if (2103 == stringServiceResult.getCode()) {
                    return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else if (6202 == stringServiceResult.getCode()) {
                    return Single.error(new HeadwearPulledOffShelvesException(stringServiceResult.getMessage()));
                } else {
                    return Single.error(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }
    @Override
    public Single<ServiceResult<String>> userBg(String roomUid,String backgroundId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Unlike buy and gift, there is no result mapping: a failed ServiceResult still arrives
        // through onSuccess, and the caller must check isSuccess itself.
        return api.userBg(roomUid,String.valueOf(uid),backgroundId,ticket).compose(RxHelper.handleSchedulers());
    }
    @Override
    public Single<ServiceResult<String>> cancelBg(String roomUid,String backgroundId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Takes the same four parameters as userBg and likewise leaves success checking to the
        // caller.
        return api.cancelBg(roomUid,String.valueOf(uid),backgroundId,ticket).compose(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit declarations. Every parameter goes in the URL query string, including the ticket on
     * the POST calls, and page values travel as strings.
     */
    public interface Api {

        /*购买背景*/
        @POST("background/buy")
        Single<ServiceResult<String>> buyBg(@Query("uid") String uid, @Query("backgroundId") String backgroundId, @Query("ticket") String ticket);

        /*赠送背景*/
        @POST("background/donate")
        Single<ServiceResult<String>> sendBg(@Query("uid") String uid, @Query("backgroundId") String backgroundId, @Query("targetUid") String targetUid, @Query("ticket") String ticket);

        /*取消使用背景*/
        @POST("background/cancel")
        Single<ServiceResult<String>> cancelBg(@Query("roomUid") String roomUid, @Query("uid") String uid, @Query("backgroundId") String backgroundId, @Query("ticket") String ticket);

        /**
         * 获取背景列表
         */
        @GET("background/list")
        Single<ServiceResult<List<BgInfo>>> getBgList(@Query("uid") String uid, @Query("page")String page,
                                                        @Query("pageSize")String pageSize);

        /**
         * 获取我的背景列表
         */
        @GET("background/listByUser")
        Single<ServiceResult<List<BgInfo>>> getBgListByUser(@Query("uid") String uid);

        /**
         * 获取可用的背景
         */
        @GET("background/listByAvailable")
        Single<ServiceResult<List<BgInfo>>> getBgListCanUse(@Query("uid") String uid);

        /*使用背景*/
        @POST("background/doUse")
        Single<ServiceResult<String>> userBg(@Query("roomUid") String roomUid, @Query("uid") String uid, @Query("backgroundId") String backgroundId, @Query("ticket") String ticket);
    }
}
