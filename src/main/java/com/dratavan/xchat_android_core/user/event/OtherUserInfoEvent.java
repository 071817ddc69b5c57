package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.base.BaseBusEvent;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Another user's info has arrived from the server.
 */
public class OtherUserInfoEvent extends BaseBusEvent<UserInfo> {

    public OtherUserInfoEvent(UserInfo data) {
        super(data);
    }
}
