// Stand-in for the IM SDK: login and logout of accounts on the in-memory IM server, with the login
// state sent to each account's online-status observers.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    /** Any non-empty account and token log in; an empty one fails with 302 (wrong account or token). */
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(302, null);
        }
        ImServer.login(info.getAccount());
        ImServer.emit(AuthServiceObserver.ONLINE_STATUS, info.getAccount(), StatusCode.LOGINING);
        ImServer.emit(AuthServiceObserver.ONLINE_STATUS, info.getAccount(), StatusCode.LOGINED);
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        leave(StatusCode.UNLOGIN);
    }

    /** No other client takes a login over here, so there is no kicking client's type. */
    public int getKickedClientType() {
        return 0;
    }

    private void leave(StatusCode status) {
        String account = ImServer.account();
        if (account != null) {
            ImServer.emit(AuthServiceObserver.ONLINE_STATUS, account, status);
            ImServer.logout(account);
        }
    }
}
