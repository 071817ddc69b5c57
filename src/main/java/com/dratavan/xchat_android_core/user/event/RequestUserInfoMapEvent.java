package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.base.BaseBusEvent;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.LinkedHashMap;

/**
 * The users asked for by uid, in the order asked.
 */
public class RequestUserInfoMapEvent extends BaseBusEvent<LinkedHashMap<Long, UserInfo>> {

    public RequestUserInfoMapEvent(LinkedHashMap<Long, UserInfo> data) {
        super(data);
    }
}
