/*
 * Fetches FindInfo for the current user from /advertise/advTopList and serves it through
 * IFindModel from one lazily created instance.
 */
package com.dratavan.xchat_android_core.find;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class FindModel implements IFindModel {
    private Api api = HttpServiceFactory.create(Api.class);

    private interface Api {
        @GET(value ="/advertise/advTopList")
        Single<ServiceResult<FindInfo>> loadFindData(@Query(value = "uid") long uid);
    }

    public static IFindModel get() {
        return FindModel.InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first get() call, so the JVM creates exactly one
     * FindModel, even across threads.
     */
    private static final class InstanceHolder {
        public static final IFindModel instance = new FindModel();
    }

    private FindModel() {

    }

    @Override
    public Single<FindInfo> loadFindData() {
        long mCurrentUid = AuthModel.get().getCurrentUid();
        // A uid of zero or below fails at once with an error Single, so no request is sent, as
        // happens with uid 0.
        if (0 >= mCurrentUid) {
            return Single.error(new Throwable("找不到当前用户uid"));
        }
        return api.loadFindData(mCurrentUid)
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(serviceResult.getData());
                    } else {
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
