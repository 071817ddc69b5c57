/*
 * Fetches a user's followed-users list and fans list from the server through a Retrofit service,
 * turning the numeric paging arguments into query strings. Both calls run on the IO scheduler and
 * deliver on the Android main thread. The followed list is unwrapped inline and fails with the
 * server message, while the fans list goes through a shared RxHelper transformer. get() returns
 * one shared instance.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.result.AttentionListResult;
import com.dratavan.xchat_android_core.bean.response.result.FansListResult;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 *  关注模型
 *
 */

public class AttentionModel extends BaseModel implements IAttentionModel {

    private static final String TAG = "AttentionModel";

    /**
     * Lazy holder: the instance is built when get() first touches this class, and class
     * initialization makes that happen once, even across threads.
     */
    private static final class Helper {
        public static final AttentionModel INSTANCE = new AttentionModel();
    }

    public static AttentionModel get() {
        return AttentionModel.Helper.INSTANCE;
    }

    interface Api {
        /**
         * 所有关注的人列表api
         */
        @GET("/fans/following")
        Single<AttentionListResult> getAllFans(@Query("uid") String uid, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

        /**
         * 粉丝列表
         */
        @GET("/fans/fanslist")
        Single<FansListResult> getFansList(@Query("uid") String uid, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);
    }

    private final Api api = HttpServiceFactory.create(Api.class);

    /**
     * 获取所有关注的用户列表
     */
    @Override
    public Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize) {
        // Arguments follow the Api method's order, so pageSize goes before pageNo; uid 42, page 1,
        // size 20 sends uid=42, pageSize=20, pageNo=1.
        return api.getAllFans(String.valueOf(uid), String.valueOf(pageSize), String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<AttentionListResult, Single<List<AttentionInfo>>>() {
                    @Override
                    public Single<List<AttentionInfo>> apply(AttentionListResult response) throws Exception {
                        // Runs on the main thread because observeOn comes before flatMap; a failed
                        // response becomes an error whose message is the server's message.
                        if (response.isSuccess()) {
                            return Single.just(response.getData());
                        } else {
                            return Single.error(new Throwable(response.getMessage()));
                        }
                    }
                });
    }


    /**
     * 获取粉丝列表
     */
    @Override
    public Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize){
        // The transformer turns the FansListResult into the FansListInfo result type before the
        // scheduler operators are applied.
        return api.getFansList(String.valueOf(uid), String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
