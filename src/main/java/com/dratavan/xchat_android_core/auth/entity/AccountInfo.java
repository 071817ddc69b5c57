package com.dratavan.xchat_android_core.auth.entity;

import lombok.Data;

/**
 * 登录账号: the uid, the token that buys tickets (and its type) and the IM token
 */
@Data
public class AccountInfo {
    private long uid;
    private String access_token;
    private String token_type;
    private String netEaseToken;
}
