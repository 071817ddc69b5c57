// Stand-in for the IM SDK: registers observers of the login state.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {
    static final String ONLINE_STATUS = "onlineStatus";

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImServer.observe(ONLINE_STATUS, observer, register);
    }
}
