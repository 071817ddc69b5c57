// Stand-in for the IM SDK: login states of an account.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, PWD_ERROR;

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }

    public boolean shouldReLogin() {
        return this == NET_BROKEN;
    }
}
