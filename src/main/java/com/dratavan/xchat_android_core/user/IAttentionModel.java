package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;

import io.reactivex.Single;

import java.util.List;

/**
 *  关注模型
 *
 */

public interface IAttentionModel extends IModel {
    /**
     * 获取所有关注的用户列表
     */
    Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize);


    /**
     * 获取粉丝列表
     * @param uid 被查看的用户uid
     * @param pageNo 页码
     * @param pageSize 每页的条数
     */
    Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize);
}
