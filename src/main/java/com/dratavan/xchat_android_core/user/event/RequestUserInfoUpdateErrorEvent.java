package com.dratavan.xchat_android_core.user.event;

import com.dratavan.xchat_android_core.base.BaseBusEvent;

/**
 * Updating the current user's info failed; the data is the message.
 */
public class RequestUserInfoUpdateErrorEvent extends BaseBusEvent<String> {

    public RequestUserInfoUpdateErrorEvent(String data) {
        super(data);
    }
}
