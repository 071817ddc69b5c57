/*
 * Declares the like operations as RxJava Singles: liking or unliking a user, deleting a like,
 * paging a list, and checking whether one uid likes another.
 */
package com.dratavan.xchat_android_core.praise;

import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

public interface IPraiseModel extends IModel {

    //点赞
    Single<String> praise(long likeUid, boolean praise);

    //取消点赞
    Single<String> deleteLike(long likeUid);

    //点赞列表
    Single<String> getAllFans(long uid, int pageSize, int pageNo);

    //判断是否关注
    Single<Boolean> isPraised(long uid, long isLikeUid);

}
