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

import io.reactivex.ac;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.y;

import java.util.ArrayList;
import java.util.List;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

public class HomeModel extends BaseModel implements IHomeModel {

    private Api api;
    /**
     * Volatile is required by the double-checked locking below: without it another thread could
     * see a non-null but partly constructed instance.
     */
    private static volatile IHomeModel instance = null;

    public static IHomeModel get() {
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
     * Cache of the last successful tab fetch. It stays null until getMainTabData first succeeds
     * and is replaced by each later success.
     */
    private ArrayList<TabInfo> mTabInfoList;

    @Override
    public ArrayList<TabInfo> getmTabInfoList() {
        return mTabInfoList;
    }

    @Override
    public y<ArrayList<TabInfo>> getMainTabData() {
        // The uid comes from UserUtils here, while the other calls use AuthModel's current uid. A
        // failure is only logged here and does not clear the cached list.
        return api.getMainTabList(UserUtils.getUserUid())
                .a(RxHelper.handleSchedulers())
                .a(RxHelper.handleBeanData())
                .c(new Consumer<ArrayList<TabInfo>>() {
                    @Override
                    public void accept(ArrayList<TabInfo> tabInfos) throws Exception {
                        mTabInfoList = tabInfos;
                    }
                })
                .d(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.b("获取首页Tab失败......");
                    }
                });
    }

    @Override
    public y<NewHomeInfo> getNewHomeData(int pageNum, int pageSize) {
        // Paging values go out as strings. The bean-data step runs before the scheduler step, the
        // reverse of getMainTabData.
        return api.getNewMainHotData(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(pageNum), String.valueOf(pageSize))
                .a(RxHelper.handleBeanData())
                .a(RxHelper.handleSchedulers());
    }

    @Override
    public y<String> commitFeedback(String feedBackDescription, String contact) {

        return api.commitFeedback(String.valueOf(AuthModel.get().getCurrentUid()), feedBackDescription,
                contact, AuthModel.get().getTicket())
                .a(new Function<ServiceResult, ac<String>>() {
                    @Override
                    public ac<String> apply(ServiceResult serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return y.a("反馈成功");
                        }

                        return y.a(new Throwable(serviceResult.getMessage()));
                    }
                }).a(RxHelper.handleSchedulers());

    }

    @Override
    public y<List<HomeItem>> getNewMainDataByTab(int tabId, int pageNum, int pageSize) {
        // tabId is sent as the tagId parameter. Only singleMainResult is applied here, with no
        // separate scheduler step.
        return api.getNewMainDataByTab(String.valueOf(tabId), String.valueOf(pageNum), String.valueOf(pageSize))
                .a(RxHelper.singleMainResult());
    }

    @Override
    public y<List<RoomRecommendInfo>> getRoomHomeInfo() {
        return api.getRoomHomeInfo().a(RxHelper.handleBeanData()).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<List<RoomNewUserInfo>> getRoomNewUserInfo(int page, int pageSize, long uid, int gender) {
        return api.getRoomNewUserInfoFilter(page, pageSize, uid, gender).a(RxHelper.handleBeanData()).a(RxHelper.handleSchedulers());
    }

    private interface Api {

        @f(a = "/room/tag/top")
        y<ServiceResult<ArrayList<TabInfo>>> getMainTabList(@t(a = "uid") long uid);

        @o(a = "home/v2/tagindex")
        y<ServiceResult<List<HomeItem>>> getNewMainDataByTab(@t(a = "tagId") String tagId, @t(a = "pageNum") String pageNum,
                                                             @t(a = "pageSize") String pageSize);

        @f(a = "/home/v2/hotindex")
        y<ServiceResult<NewHomeInfo>> getNewMainHotData(@t(a = "uid") String uid, @t(a = "pageNum") String pageNum,
                                                        @t(a = "pageSize") String pageSize);

        @o(a = "/feedback")
        y<ServiceResult> commitFeedback(@t(a = "uid") String uid, @t(a = "feedbackDesc") String feedbackDescription,
                                        @t(a = "contact") String contact, @t(a = "ticket") String ticket);

        @f(a = "home/v2/listV2")
        y<ServiceResult<List<RoomRecommendInfo>>> getRoomHomeInfo();

        @f(a = "user/list/new")
        y<ServiceResult<List<RoomNewUserInfo>>> getRoomNewUserInfoFilter(@t(a = "page") int page, @t(a = "pageSize") int pageSize, @t(a = "uid") long uid, @t(a = "gender") int gender);
    }
}
