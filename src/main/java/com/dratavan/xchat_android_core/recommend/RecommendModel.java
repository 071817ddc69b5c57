/*
 * Singleton implementing IRecommendModel over three HTTP endpoints declared in the nested Retrofit
 * Api. Each method builds the request, converts the ServiceResult response with an RxHelper
 * transformer into the bare value the interface returns, then applies RxHelper.handleSchedulers
 * for threading. The apply and backpack requests send the uid from UserUtils, and the stock lookup
 * sends only the time.
 */
package com.dratavan.xchat_android_core.recommend;

import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RecommendModel implements IRecommendModel {

    /**
     * Holder idiom: the single instance is created on the first call to get().
     */
    private static final class InstanceHolder {
        public static final RecommendModel instance = new RecommendModel();
    }

    public static RecommendModel get() {
        return InstanceHolder.instance;
    }

    private Api api = HttpServiceFactory.create(Api.class);

    private RecommendModel() {
    }

    @Override
    public Single<String> applyRecommend(long validStartTime, long validEndTime, long useStartTime) {
        return api.applyRecommend(UserUtils.getUserUid(), validStartTime, validEndTime, useStartTime)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<RecommendCard>> backpackRecommend(int status, int page, int pageSize) {
        // handleBeanData turns the ServiceResult of a card list into the list itself, matching the
        // return type.
        return api.backpackRecommend(UserUtils.getUserUid(), status, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> getStockRecommend(long time) {
        return api.getStockRecommend(time)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    interface Api {

        @FormUrlEncoded
        @POST("/recommend/apply")
        Single<ServiceResult<String>> applyRecommend(@Field("uid") long uid, @Field("validStartTime") long validStartTime, @Field("validEndTime") long validEndTime, @Field("useStartTime") long useStartTime);

        @FormUrlEncoded
        @POST("/recommend/backpack")
        Single<ServiceResult<List<RecommendCard>>> backpackRecommend(@Field("uid") long uid, @Field("status") int status, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("/recommend/stock/get")
        Single<ServiceResult<String>> getStockRecommend(@Query("time") long time);

    }


}
