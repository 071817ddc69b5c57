// Stand-in for the IM UI kit's DataCacheManager: after login, fetches the user info of the account and its friends.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
        List<String> accounts = new ArrayList<>(NIMClient.getService(FriendService.class).getFriendAccounts());
        if (NimUIKit.getAccount() != null) {
            accounts.add(NimUIKit.getAccount());
        }
        NIMClient.getService(UserService.class).fetchUserInfo(accounts);
    }
}
