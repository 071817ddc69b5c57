/*
 * Static shortcuts that read the logged-in user's cached info and uid, and the current room's
 * owner uid and room id, from their model singletons.
 */
package com.dratavan.xchat_android_core;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 获取缓存中的用户信息
 */
public class UserUtils {

    public static UserInfo getUserInfo() {
        return UserModel.get().getCacheLoginUserInfo();
    }

    public static long getUserUid() {
        return AuthModel.get().getCurrentUid();
    }

    /**
     * Returns 0 when no room info is held, which callers cannot tell apart from a real value of 0.
     */
    public static long getCurrentRoomUid() {
        return (AvRoomDataManager.get().mCurrentRoomInfo == null) ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getUid();
    }

    public static long getCurrentRoomId() {
        return (AvRoomDataManager.get().mCurrentRoomInfo == null) ? 0 : AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
    }
}
