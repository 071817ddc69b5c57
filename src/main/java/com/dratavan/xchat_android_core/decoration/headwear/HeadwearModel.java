/*
 * Wraps the server's headwear endpoints behind a lazily created singleton, exposing them as RxJava
 * Singles. List, detail, owned-list and bill queries return the raw ServiceResult for the caller
 * to inspect. The use, buy and donate actions read the current uid and ticket from AuthModel and
 * then turn the ServiceResult into either a success message string or an error. Buy and donate map
 * two specific result codes to dedicated exception types so callers can react to each separately.
 * Every chain ends with RxHelper.handleSchedulers.
 */
package com.dratavan.xchat_android_core.decoration.headwear;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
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

public class HeadwearModel extends BaseModel implements IHeadwearModel {
    private static final String TAG = "HeadwearModel";

    /**
     * Created once in the private constructor and shared by every call on the singleton.
     */
    private Api api;
    /**
     * volatile makes the double-checked locking in get publish a fully constructed instance to
     * other threads.
     */
    private static volatile IHeadwearModel model;

    /**
     * The outer null check skips locking after the first call. The inner check, made under the
     * class lock, stops two racing threads from each creating an instance.
     */
    public static IHeadwearModel get() {
        if (model == null) {
            synchronized (HeadwearModel.class) {
                if (model == null) {
                    model = new HeadwearModel();
                }
            }
        }
        return model;
    }

    /**
     * HttpServiceFactory builds the Retrofit implementation of Api.
     */
    private HeadwearModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long uid, String page, String pageSize) {
        return api.getHeadWearList(String.valueOf(uid), page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId) {
        return api.getHeadWearDetai(headWearId)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid) {
        return api.getMyHeadWear(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize) {
        return api.getMyHeadWearBill(uid, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * The uid and ticket are read when this method is called, not when the Single is subscribed,
     * so a delayed subscription sends the values current at creation.
     */
    @Override
    public Single<String> userMyHeadWear(String headwearId) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.userMyHeadWear(String.valueOf(currentUid), headwearId, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        // A non-success result becomes an onError carrying a plain Throwable with
                        // the server message, so subscribers see failures only through onError.
                        if (serviceResult.isSuccess()) {
                            return Single.just("使用成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyHeadWear(long headWearId, String type) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.buyHeadWear(currentUid + "", headWearId + "", type, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        // Success is tested first, then code 2103, then 6202. For example, a
                        // result with code 6202 reaches onError as
                        // HeadwearPulledOffShelvesException carrying the server message. Any other
                        // failure code becomes a plain Throwable.
                        if (serviceResult.isSuccess()) {
                            return Single.just("购买成功.");
                        } else if (2103 == serviceResult.getCode()) {
                            //余额不足
                            return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                        } else if(6202 == serviceResult.getCode()){
                            //已下架
                            return Single.error(new HeadwearPulledOffShelvesException(serviceResult.getMessage()));
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendHeadWear(String headwearId, String targetUid) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.sendHeadWear(currentUid + "", headwearId, targetUid, ticket).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                if (serviceResult.isSuccess()) {
                    return Single.just("赠送成功.");
                } else if (2103 == serviceResult.getCode()) {
                    //余额不足
                    return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                } else if(6202 == serviceResult.getCode()){
                    //已下架
                    return Single.error(new HeadwearPulledOffShelvesException(serviceResult.getMessage()));
                } else {
                    return Single.error(new Throwable(serviceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    private interface Api {


        //获取头饰列表
        @GET("v1/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(@Query("uid") String uid
                ,@Query("page") String page
                , @Query("pageSize") String pageSize);

        //获取头饰详情
        @GET("v1/headwear")
        Single<ServiceResult<HeadWearInfo>> getHeadWearDetai(@Query("headwearId") String headWearId);




        //获取我的头饰
        @GET("v1/user/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWear(@Query("uid") String uid);



        //获取我的头饰账单
        @GET("v1/headwear/bill")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(@Query("uid") String uid,@Query("page")
                String page, @Query("pageSize") String pageSize);


        //使用我拥有的头饰
        @POST("v1/user/headwear/use")
        Single<ServiceResult<String>> userMyHeadWear(@Query("uid") String uid, @Query("headwearId")
                String headwearId, @Query("ticket") String ticket);
        //购买头饰
        @POST("v1/headwear/buy")
        Single<ServiceResult<String>> buyHeadWear(@Query("uid") String uid, @Query("headwearId") String headwearId,@Query("type")
                String type, @Query("ticket") String ticket);

        //赠送头饰
        @POST("v1/headwear/donate")
        Single<ServiceResult<String>> sendHeadWear(@Query("uid") String uid, @Query("headwearId") String headwearId,
                                              @Query("targetUid") String targetUid, @Query("ticket") String ticket);

    }


}
