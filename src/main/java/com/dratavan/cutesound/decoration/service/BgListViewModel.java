/*
 * Supplies the list base class with background items: either the current user's backgrounds or a
 * paged store list for one store uid, chosen by a flag the caller sets before loading.
 */
package com.dratavan.cutesound.decoration.service;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

import io.reactivex.Single;

import java.util.List;

public class BgListViewModel extends BaseListViewModel<BgInfo> {

    private String storeUid;
    private boolean byUser;

    public void setByUser(boolean byUser) {
        this.byUser = byUser;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    @Override
    public Single<ServiceResult<List<BgInfo>>> getSingle() {
        // The user branch sends only the current uid, so the inherited page and pageSize are not
        // used; set byUser before the base class calls getSingle.
        if (byUser) {
            return  BackgroundModel.get().getBgListByUser("" + AuthModel.get().getCurrentUid());
        } else {
            return  BackgroundModel.get().getBgList(storeUid, "" + page, "" + pageSize);
        }
    }
}
