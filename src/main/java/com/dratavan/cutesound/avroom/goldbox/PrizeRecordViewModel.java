/*
 * List view model that fetches the current user's prize records in pages of 300. The order key it
 * receives ("time" or "worth") is forwarded with the page number.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import io.reactivex.Single;

import java.util.List;

public class PrizeRecordViewModel extends BaseListViewModel<PrizeInfo> {
    private String prizeType;

    public PrizeRecordViewModel(String type) {
        this.prizeType = type;
        // This overrides the base class page size, so each request asks for up to 300 records.
        pageSize = 300;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        // The uid is read on every request, so it reflects whoever is logged in at that moment.
        return BoxModel.get().getPrizeRecord(page, pageSize, prizeType, UserSessionUtils.getCurrentUid());
    }
}
