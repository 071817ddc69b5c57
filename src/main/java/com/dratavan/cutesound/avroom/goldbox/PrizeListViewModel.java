/*
 * List view model whose data source fetches the prizes of one box, using the int it is given as
 * the box id.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import io.reactivex.Single;

import java.util.List;

public class PrizeListViewModel extends BaseListViewModel<PrizeInfo> {
    private int boxId;

    public PrizeListViewModel(int type) {
        boxId = type;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        // The request carries only the box id, without page or pageSize.
        return BoxModel.get().getPrizes(boxId);
    }
}
