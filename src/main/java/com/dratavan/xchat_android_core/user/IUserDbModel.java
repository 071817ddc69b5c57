/*
 * Declares saving a user's detail record to the local database and reading it back by uid.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public interface IUserDbModel extends IModel {
    /** 保存userInfo到数据库*/
    void saveDetailUserInfo(UserInfo userInfo);

    /**
     * 根据uid查询userInfo
     */
    UserInfo queryDetailUserInfo(long uid);
}
