/*
 * Lazily created singleton that serves home-screen data through one Retrofit interface built at
 * construction. Each public method maps to one endpoint, turns numeric arguments into the query
 * types the interface expects, and composes RxHelper transformers for threading and response
 * unwrapping. Requests run only once the returned Single is subscribed. The tab list is the only
 * shared state: getMainTabData stores it on success, and getmTabInfoList just reads that cache.
 */
package com.dratavan.xchat_android_core.home;

import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.UserUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.NewHomeInfo;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.home.bean.RoomRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HomeModel extends BaseModel implements IHomeModel {

    private Api api;
    /**
     * volatile is needed for double-checked locking, so a thread that skips the lock never sees a
     * half-built instance.
     */
    private static volatile IHomeModel instance = null;

    public static IHomeModel get() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (HomeModel.class) {
                if (instance == null) {
                    instance = new HomeModel();
                }
            }
        }
        return instance;
    }

    private HomeModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    /**
     * Written only by a successful getMainTabData, so it stays null until that call has been
     * subscribed and has succeeded.
     */
    private ArrayList<TabInfo> mTabInfoList;

    @Override
    public ArrayList<TabInfo> getmTabInfoList() {
        return mTabInfoList;
    }

    @Override
    public Single<ArrayList<TabInfo>> getMainTabData() {
        // Takes the uid from UserUtils, while the other calls read it from AuthModel.
        return api.getMainTabList(UserUtils.getUserUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                .doOnSuccess(new Consumer<ArrayList<TabInfo>>() {
                    @Override
                    public void accept(ArrayList<TabInfo> tabInfos) throws Exception {
                        // Each success replaces the cache with the list the subscriber also
                        // receives, so later changes to one are seen through the other.
                        mTabInfoList = tabInfos;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // doOnError only logs; the error still reaches the subscriber.
                        Logger.e("获取首页Tab失败......");
                    }
                });
    }

    @Override
    public Single<NewHomeInfo> getNewHomeData(int pageNum, int pageSize) {
        // Numbers are sent as strings because the interface declares these query parameters as
        // String. The transformers are composed here in the reverse order of getMainTabData.
        return api.getNewMainHotData(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> commitFeedback(String feedBackDescription, String contact) {

        // Skips handleBeanData and checks the raw ServiceResult in flatMap. A success emits the
        // fixed text "反馈成功", and a failure becomes an error that carries the server message. The
        // auth ticket goes along as a query parameter.
        return api.commitFeedback(String.valueOf(AuthModel.get().getCurrentUid()), feedBackDescription,
                contact, AuthModel.get().getTicket())
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("反馈成功");
                        }

                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());

    }

    @Override
    public Single<List<HomeItem>> getNewMainDataByTab(int tabId, int pageNum, int pageSize) {
        // tabId is sent as tagId, and a single singleMainResult transformer replaces the
        // handleBeanData/handleSchedulers pair.
        return api.getNewMainDataByTab(String.valueOf(tabId), String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<List<RoomRecommendInfo>> getRoomHomeInfo() {
        return api.getRoomHomeInfo().compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<RoomNewUserInfo>> getRoomNewUserInfo(int page, int pageSize, long uid, int gender) {
        // Unlike the other calls, page, pageSize and uid are passed as their numeric types.
        return api.getRoomNewUserInfoFilter(page, pageSize, uid, gender).compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit resolves paths that start with "/" from the host root and the others against the
     * base URL's path.
     */
    private interface Api {

        @GET("/room/tag/top")
        Single<ServiceResult<ArrayList<TabInfo>>> getMainTabList(@Query("uid") long uid);

        @POST("home/v2/tagindex")
        Single<ServiceResult<List<HomeItem>>> getNewMainDataByTab(@Query("tagId") String tagId, @Query("pageNum") String pageNum,
                                                             @Query("pageSize") String pageSize);

        @GET("/home/v2/hotindex")
        Single<ServiceResult<NewHomeInfo>> getNewMainHotData(@Query("uid") String uid, @Query("pageNum") String pageNum,
                                                        @Query("pageSize") String pageSize);

        /**
         * Although this is a POST, every field goes in the query string, not the body.
         */
        @POST("/feedback")
        Single<ServiceResult> commitFeedback(@Query("uid") String uid, @Query("feedbackDesc") String feedbackDescription,
                                        @Query("contact") String contact, @Query("ticket") String ticket);

        @GET("home/v2/listV2")
        Single<ServiceResult<List<RoomRecommendInfo>>> getRoomHomeInfo();

        @GET("user/list/new")
        Single<ServiceResult<List<RoomNewUserInfo>>> getRoomNewUserInfoFilter(@Query("page") int page, @Query("pageSize") int pageSize, @Query("uid") long uid, @Query("gender") int gender);
    }
}
