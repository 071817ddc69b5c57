/*
 * Contract for background listing and trading. The list methods take an explicit uid and return
 * the raw ServiceResult, buy and gift yield a String, and use and cancel act in a given room and
 * return the raw ServiceResult.
 */
package com.dratavan.xchat_android_core.decoration.backgroud;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

import io.reactivex.Single;

import java.util.List;

public interface IBackgroundModel extends IModel {
    /**
     * 获取背景列表
     */
     Single<ServiceResult<List<BgInfo>>> getBgList(String uid, String page, String pageSize);


    /**
     * 获取我的背景列表
     */
    Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid);

    /**
     * 获取可用背景列表
     */
    Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid);

    /*购买背景*/
    Single<String> buyBg(String giftId);

    /*赠送背景*/
    Single<String> sendBg(String backgroundId,String targetUid);

    /*使用背景*/
    Single<ServiceResult<String>> userBg(String roomUid,String backgroundId);
    /*取消使用背景*/
    Single<ServiceResult<String>> cancelBg(String roomUid,String backgroundId);
}
