package com.dratavan.xchat_android_core.decoration.car;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * 处理车库相关的网络请求
 */
public interface ICarModel extends IModel {

    // mine
    /*我的车库里的车*/
    Single<ServiceResult<List<CarInfo>>> getMyCars();

    // mine and others
    /*用户车库里的车*/
    Single<ServiceResult<List<CarInfo>>> getUserCars(long uid);

    /*商店里的车*/
    Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String page, String pageSize);

    /*购买车子*/
    Single<ServiceResult<CarInfo>> buyThisCar(int carId);

    /*使用车子*/
    Single<ServiceResult<Void>> driveThisCar(int carId);

    /*赠送车子*/
    Single<String> sendCar(String targetUid, String carId);
}
