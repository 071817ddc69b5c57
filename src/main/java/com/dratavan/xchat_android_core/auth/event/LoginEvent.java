package com.dratavan.xchat_android_core.auth.event;

import lombok.Data;

/**
 * <p> 登录事件 </p>
 */
@Data
public class LoginEvent {

    private long uid;

}
