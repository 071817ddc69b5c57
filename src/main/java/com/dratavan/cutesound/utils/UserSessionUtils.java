/*
 * Gives static access to the logged-in user's cached profile, the current uid and the uid of the
 * room the user is in. Each value is read from its model at call time, and nothing is stored here.
 */
package com.dratavan.cutesound.utils;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 当前登录用户与所在房间的快捷读取
 */
public class UserSessionUtils {

    /**
     * 未登录或资料未缓存时为 null
     */
    public static UserInfo getCacheLoginUser() {
        return UserModel.get().getCacheLoginUserInfo();
    }

    /**
     * getUid and getCurrentUid return the same value.
     */
    public static long getUid() {
        return AuthModel.get().getCurrentUid();
    }

    public static long getCurrentUid() {
        return AuthModel.get().getCurrentUid();
    }

    /**
     * 不在房间时为 0
     */
    public static long getCurrentRoomUid() {
        return AvRoomDataManager.get().getRoomUid();
    }
}
