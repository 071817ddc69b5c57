/*
 * Asks the server to generate or clear a room's dragon bar for the logged-in user. Both endpoints
 * take the current user's uid and a room id as query parameters. The overloads without an argument
 * read the room id from AvRoomDataManager's current room info at call time, so a room must already
 * be entered; the roomUid overloads pass the caller's id unchanged. One shared instance built by a
 * holder class serves every caller, and results are moved onto the app's schedulers and unwrapped
 * by RxHelper.
 */
package com.dratavan.xchat_android_core.room.dragonball;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.DragonBarInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class DragonBallModel extends BaseModel implements IDragonBallModel {
    /**
     * Built once, when the single instance is constructed, and reused for every request.
     */
    private Api api = HttpServiceFactory.create(Api.class);

    /**
     * The JVM creates the instance when get() first touches this class, and class initialisation
     * runs only once.
     */
    private static class DragonBallModelHelper {
        private static DragonBallModel instance = new DragonBallModel();
    }

    public static IDragonBallModel get() {
        return DragonBallModelHelper.instance;
    }

    private DragonBallModel() {
    }

    @Override
    public Single<DragonBarInfo> getDragonBar() {
        // Throws at call time, before any request is sent, if mCurrentRoomInfo is still null.
        return api.getDragonBar(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<DragonBarInfo> getDragonBar(String roomUid) {
        return api.getDragonBar(
                String.valueOf(AuthModel.get().getCurrentUid()),
                roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<String> clearDragonBar() {
        // Unlike the roomUid overload, this one unwraps the ServiceResult itself rather than
        // through handleStringData.
        return api.clearDragonBar(
                String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        // A successful result always yields the same fixed message and never the
                        // server's payload. A failed one becomes an error carrying the server's
                        // message text.
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("清除能量瓶成功。");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(RxHelper.<String>handleSchedulers());
    }

    @Override
    public Single<String> clearDragonBar(String roomUid) {
        return api.clearDragonBar(
                String.valueOf(AuthModel.get().getCurrentUid()),
                roomUid)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    /**
     * Both paths have no leading slash, so Retrofit resolves them under the base URL's own path.
     */
    private interface Api {

        @POST("dragonBall/gen")
        Single<ServiceResult<DragonBarInfo>> getDragonBar(
                @Query("uid") String uid,
                @Query("roomUid") String roomUid);

        @POST("dragonBall/clear")
        Single<ServiceResult<String>> clearDragonBar(
                @Query("uid") String uid,
                @Query("roomUid") String roomUid);

    }
}
