/*
 * Typed list view model for home items. Its getSingle returns null, so it supplies no request to
 * the base list logic.
 */
package com.dratavan.cutesound.home.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

import io.reactivex.Single;

import java.util.List;

public class HomeListViewModel extends BaseListViewModel<HomeItem> {
    @Override
    public Single<ServiceResult<List<HomeItem>>> getSingle() {
        return null;
    }
}
