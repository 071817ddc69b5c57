/*
 * Defines the box operations that BoxModel implements, each delivering its result as a Single;
 * boxType arguments take the two constants declared here.
 */
package com.dratavan.xchat_android_core.room.box;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.BoxOpenStatusInfo;
import com.dratavan.xchat_android_core.room.bean.ConfigImgUrl;
import com.dratavan.xchat_android_core.room.bean.KeyInfo;
import com.dratavan.xchat_android_core.room.bean.OpenBoxResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.bean.BoxCritActInfo;

import io.reactivex.Single;

import java.util.List;

public interface IBoxModel extends IModel {
    /**
     * BoxModel checks only BOX_TYPE_DIAMOND, so any other value, such as BOX_TYPE_GOLD, 0 or 3,
     * selects the gold endpoints.
     */
    int BOX_TYPE_GOLD = 1;
    int BOX_TYPE_DIAMOND = 2;

    Single<OpenBoxResult> openBox(int boxType,int keyNum, boolean isSend);

    Single<KeyInfo> getKeyInfo(int boxType);

    Single<ServiceResult<List<PrizeInfo>>> getPrizes(int boxType);

    Single<KeyInfo> buyKey(int boxType, int keyNum);

    Single<ConfigImgUrl> getRule();

    /**
     * type is passed straight into the status query and is not checked against the box constants.
     */
    Single<BoxOpenStatusInfo> getBoxOpenStatusInfo(int type);

    Single<ServiceResult<List<PrizeInfo>>> getPrizeRecord(int page, int pageSize, String sortType, long uid);

    Single<BoxCritActInfo> getBoxCritActInfo();
    Single<Object> testBoxPushMsg(String roomUid, String uid);
}
