// Stand-in for the IM SDK: the profiles of accounts on the in-memory IM server, as the app's server
// saves them.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> users = new HashMap<>();

    /** The app's server side: saves an account's profile. */
    public synchronized void saveUser(NimUserInfo user) {
        users.put(user.getAccount(), user);
    }

    public synchronized NimUserInfo getUserInfo(String account) {
        return users.get(account);
    }

    /** The profiles known of accounts; accounts with none are left out. */
    public synchronized List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            if (users.containsKey(account)) {
                found.add(users.get(account));
            }
        }
        return found;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return new InvocationFuture<>(200, getUserInfoList(accounts));
    }
}
