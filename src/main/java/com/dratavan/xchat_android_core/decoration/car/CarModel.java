package com.dratavan.xchat_android_core.decoration.car;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;

import io.reactivex.ac;
import io.reactivex.b.h;
import io.reactivex.y;

import java.util.List;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.b.t;

/**
 * 处理车库相关的网络请求
 */
public class CarModel extends BaseModel implements ICarModel {

    /**
     * Batch size for store paging. getStoreCars takes its own pageSize string, so callers pass
     * this in themselves.
     */
    public static final int ONE_TIME_COUNT = 30;

    private static final String TAG = "CarModel";

    /**
     * Created lazily. Double-checked locking relies on volatile so that a fully built instance is
     * published to other threads.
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
    public y<ServiceResult<List<CarInfo>>> getMyCars() {
        long uid = AuthModel.get().getCurrentUid();
        // A uid of 0 means no one is logged in. Fail at once with an error instead of asking the
        // server for uid 0.
        if (uid == 0) {
            return y.a(new Throwable("没有Uid"));
        }
        return getUserCars(uid);
    }

    @Override
    public y<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        // Any uid can be queried, but the ticket always belongs to the current user.
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize) {
        // No ticket is sent. The uid, page and pageSize are sent as given.
        return api.requestCarStore(page, pageSize, uid).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<ServiceResult<CarInfo>> buyThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();

        return api.buyThisCar(ticket, uid, carId).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<ServiceResult<Void>> driveThisCar(int carId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();

        return api.driveThisCar(ticket, uid, carId).a(RxHelper.handleSchedulers());
    }

    @Override
    public y<String> sendCar(String targetUid, String carId) {
        String ticket = AuthModel.get().getTicket();
        long myUid = AuthModel.get().getCurrentUid();
        // Success emits fixed text and code 2103 becomes BalanceNotEnoughExeption. Every other
        // code, 6202 included, becomes a plain Throwable, unlike the background calls.
        return api.sendCar(String.valueOf(myUid), carId, targetUid, ticket).a(new h<ServiceResult<String>, ac<String>>() {
            @Override
            public ac<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                if (stringServiceResult.isSuccess()) {
                    return y.a("赠送成功");
                } else if (stringServiceResult.getCode() == 2103) {
                    return y.a(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                } else {
                    return y.a(new Throwable(stringServiceResult.getMessage()));
                }
            }
        }).a(RxHelper.handleSchedulers());
    }

    /**
     * Argument order differs between calls. The ticket comes first in requestMyCars, buyThisCar
     * and driveThisCar, but last in sendCar.
     */
    public interface Api {

        @f(a = "/car/car/goods/{id}")
        y<ServiceResult<CarInfo>> getCarDetail(@s(a = "id") String id);

        //me
        @e
        @o(a = "/car/carport/list")
        y<ServiceResult<List<CarInfo>>> requestMyCars(@c(a = "ticket") String ticket, @c(a = "uid") long uid);

        @f(a = "/car/goods")
        y<ServiceResult<List<CarInfo>>> requestCarStore(@t(a = "page") String page,
                                                        @t(a = "pageSize") String pageSize, @t(a = "uid") long uid);

        @e
        @o(a = "/car/pay/byGold")
        y<ServiceResult<CarInfo>> buyThisCar(@c(a = "ticket") String ticket, @c(a = "uid") long uid, @c(a = "carId") int carId);

        //开
        @e
        @o(a = "/car/carport/use")
        y<ServiceResult<Void>> driveThisCar(@c(a = "ticket") String ticket, @c(a = "uid") long uid, @c(a = "carId") int carId);

        @o(a = "car/pay/giveByGold")
        y<ServiceResult<String>> sendCar(@t(a = "uid") String uid, @t(a = "carId") String carId, @t(a = "targetUid") String targetUid, @t(a = "ticket") String ticket);


    }

}
