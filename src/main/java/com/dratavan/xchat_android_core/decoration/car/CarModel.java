/*
 * Wraps the car endpoints: the user's garage, the car shop, buying, choosing a car to use and
 * gifting. A lazily created singleton builds the Retrofit Api once, and each method composes
 * RxHelper.handleSchedulers onto one Api call. Garage, buy and use requests send the login ticket
 * and uid as form fields, while the shop and gift calls use query parameters. Only sendCar
 * converts the ServiceResult into a success string or a typed error; the rest return it raw for
 * the caller to inspect.
 */
package com.dratavan.xchat_android_core.decoration.car;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 处理车库相关的网络请求
 */
public class CarModel extends BaseModel implements ICarModel {

    public static final int ONE_TIME_COUNT = 30;

    private static final String TAG = "CarModel";

    /**
     * Volatile with double-checked locking in get(), so the first callers build the model once
     * even when threads race.
     */
    private static volatile CarModel model;

    public static CarModel get() {
        if (model == null) {
            synchronized (CarModel.class) {
                if (model == null) {
                    model = new CarModel();
                }
            }
        }
        return model;
    }

    private final Api api;

    private CarModel() {
        api = HttpServiceFactory.create(Api.class);
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getMyCars() {
        long uid = AuthModel.get().getCurrentUid();
        // A uid of 0 is rejected with an error Single before any request, so getMyCars never asks
        // the server for user 0.
        if (uid == 0) {
            return Single.error(new Throwable("没有Uid"));
        }
        return getUserCars(uid);
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        // The ticket is always the current user's, even when uid names another user.
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize) {
        // No ticket is sent, and page and pageSize travel as strings exactly as given.
        return api.requestCarStore(page, pageSize, uid).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<CarInfo>> buyThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();

        // Returns the raw ServiceResult, so a balance failure is not mapped to
        // BalanceNotEnoughExeption here as it is in sendCar.
        return api.buyThisCar(ticket, uid, carId).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<Void>> driveThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();

        return api.driveThisCar(ticket, uid, carId).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendCar(String targetUid, String carId) {
        String ticket = AuthModel.get().getTicket();
        long myUid = AuthModel.get().getCurrentUid();
        // Success yields a fixed text, code 2103 becomes a BalanceNotEnoughExeption with the
        // server message, and any other failure becomes a plain Throwable; unlike BackgroundModel,
        // there is no 6202 branch.
        return api.sendCar(String.valueOf(myUid), carId, targetUid, ticket).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return Single.just("赠送成功");
                } else if (stringServiceResult.getCode() == 2103) {
                    return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else {
                    return Single.error(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    public interface Api {

        @GET("/car/car/goods/{id}")
        Single<ServiceResult<CarInfo>> getCarDetail(@Path("id") String id);

        //me
        @FormUrlEncoded
        @POST("/car/carport/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCars(@Field("ticket") String ticket, @Field("uid") long uid);

        @GET("/car/goods")
        Single<ServiceResult<List<CarInfo>>> requestCarStore(@Query("page") String page,
                                                        @Query("pageSize") String pageSize, @Query("uid") long uid);

        @FormUrlEncoded
        @POST("/car/pay/byGold")
        Single<ServiceResult<CarInfo>> buyThisCar(@Field("ticket") String ticket, @Field("uid") long uid, @Field("carId") int carId);

        //开
        @FormUrlEncoded
        @POST("/car/carport/use")
        Single<ServiceResult<Void>> driveThisCar(@Field("ticket") String ticket, @Field("uid") long uid, @Field("carId") int carId);

        /**
         * This path has no leading slash, so Retrofit resolves it against the base URL's path,
         * while the slash-prefixed paths above resolve from the host root.
         */
        @POST("car/pay/giveByGold")
        Single<ServiceResult<String>> sendCar(@Query("uid") String uid, @Query("carId") String carId, @Query("targetUid") String targetUid, @Query("ticket") String ticket);


    }

}
