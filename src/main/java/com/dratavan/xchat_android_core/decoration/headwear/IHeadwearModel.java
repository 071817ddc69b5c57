/*
 * Declares the headwear operations as RxJava Singles. The four queries hand back raw ServiceResult
 * values. The three actions (use, buy, donate) emit a success message or fail with an error.
 * HeadwearModel.get() supplies the implementation.
 */
package com.dratavan.xchat_android_core.decoration.headwear;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * Extends IModel so the implementation can sit with the other models.
 */
public interface IHeadwearModel extends IModel {


    //获取头饰列表
    Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long uid, String page, String pageSize);

    //获取头饰详情
    Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId);

    //获取我的头饰
    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid);

    //获取我的头饰账单
    Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize);

    //使用我拥有的头饰
    Single<String> userMyHeadWear(String headwearId);

    //购买头饰
    Single<String> buyHeadWear(long headWearId, String type);

    //赠送头饰
    Single<String> sendHeadWear(String headwearId, String targetUid);
}
