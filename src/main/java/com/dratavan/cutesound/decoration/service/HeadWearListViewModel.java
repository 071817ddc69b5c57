/*
 * Loads headwear for the list base class, either the current user's owned headwear or a paged
 * store list, and equips a headwear for the current user.
 */
package com.dratavan.cutesound.decoration.service;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.utils.rx.ToastErrorConsumer;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.HeadwearModel;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import io.reactivex.Single;

import java.util.List;

public class HeadWearListViewModel extends BaseListViewModel<HeadWearInfo> {
    private String storeUid;
    private boolean isOwnedList;

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public void setOwnedList(boolean ownedList) {
        isOwnedList = ownedList;
    }

    /**
     * Overrides the base page size so store requests ask for 12 items per page.
     */
    public HeadWearListViewModel() {
        this.pageSize = 12;
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getSingle() {
        // The owned list passes only the current uid, so page and pageSize are ignored; the store
        // list needs storeUid set to a numeric string or Long.parseLong throws.
        if (isOwnedList) {
            return HeadwearModel.get().getHeadWearList(AuthModel.get().getCurrentUid());
        } else {
            return HeadwearModel.get().getStoreHeadWearList(Long.parseLong(storeUid), page + "", this.pageSize + "");
        }
    }

    /**
     * 装备头饰
     */
    public Single<String> equipHeadWear(String headWearId) {
        // Request errors are shown as a toast before reaching the subscriber.
        return HeadwearModel.get().userMyHeadWear(headWearId).doOnError(new ToastErrorConsumer(true));
    }
}
