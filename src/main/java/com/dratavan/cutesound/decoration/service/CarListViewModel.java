/*
 * Loads one page of store cars for the list base class, passing the inherited page and pageSize as
 * strings.
 */
package com.dratavan.cutesound.decoration.service;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.CarModel;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import io.reactivex.Single;

import java.util.List;

public class CarListViewModel extends BaseListViewModel<CarInfo> {

    private String storeUid;

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getSingle() {
        // storeUid must be set to a numeric string first; a null or non-numeric value makes
        // Long.parseLong throw before any request is made.
        return  CarModel.get().getStoreCars(Long.parseLong(storeUid), String.valueOf(page), String.valueOf(pageSize));
    }

}
