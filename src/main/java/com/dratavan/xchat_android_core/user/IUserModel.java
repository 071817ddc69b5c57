/*
 * Declares the user-info operations: cached lookups that may return nothing, server requests
 * returned as RxJava Singles, and batch lookups keyed by uid in insertion-ordered maps. It also
 * covers the pay password, share code, search, gift wall, recommended users, and adding or
 * deleting photos.
 */
package com.dratavan.xchat_android_core.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.List;

/**
 *  用户信息模型
 *
 */

public interface IUserModel extends IModel {

    /**
     * Annotated nullable, so callers must handle a null result.
     */
    @Nullable
    UserInfo getCacheUserInfoByUid(long uid);

    UserInfo getCacheUserInfoByUid(long uid, boolean refreshServer);

    /**
     * Nullable like the uid lookup, so callers must handle null here too.
     */
    @Nullable
    UserInfo getCacheLoginUserInfo();

    /**
     * 异步获取，缓存包含有的数据，服务器请求本地缺失的数据
     */
    @NonNull
    LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> uidList, int source);

    /**
     * Like the method above but without a source value; the result is still declared non-null.
     */
    @NonNull
    LinkedHashMap<Long, UserInfo> getCacheThenServerUserInfoMapByUidList(List<Long> uidList);

    /**
     * 根据uid获取用户信息
     */
    Single<UserInfo> requestUserInfo(long uid);

    Single<UserInfo> getUserInfo(long uid, boolean refresh);

    Single<UserInfo> updateCurrentUserInfo();

    Single<UserInfo> requestUpdateUserInfo(UserInfo userInfo);

    void requestCompleteUserInfo(UserInfo userInfo, String nick, String avatar,
                                 String birthStr);

    void requestCompleteUserInfo(UserInfo userInfo, String nick, String avatar,
                                 String birthStr, String location);

    /**
     * 批量请求用户信息
     *
     * @param uidList 用户列表
     * @param source  数据来源
     */
    void requestUserInfoMapByUidList(@NonNull List<Long> uidList,
                                     LinkedHashMap<Long, UserInfo> source, int flag);

    /**
     * Overload without the int flag; the uid list must not be null.
     */
    void requestUserInfoMapByUidList(@NonNull List<Long> uidList,
                                     LinkedHashMap<Long, UserInfo> source);


    /**
     * Takes uids as strings, unlike the long-based lookups above.
     */
    Single<List<UserInfo>> loadUserInfoByUids(List<String> uids);

    /**
     * 设置支付密码
     */
    Single<String> setPayPwd(String password);

    Single<String> getShareCode();

    /**
     * 重置支付密码
     */
    Single<String> resetPayPwd(String oldPassword, String newPassword);

    /**
     * 查询用户信息
     */
    Single<UserInfo> searchUserInfo(String erbanNo, int pageSize, int pageNum);


    /**
     * 用户礼物墙
     */
    Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int pageNum);

    /**
     * 获取新推荐的用户
     */
    Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int pageNo, int pageSize);

    /**
     * Returns the whole ServiceResult wrapper rather than an unwrapped value, as getNerUserList
     * does.
     */
    Single<ServiceResult<String>> requestAddPhoto(String imgUrl);

    Single<ServiceResult<String>> requestDeletePhoto(long id);
}
