// Stand-in for the IM SDK: registers observers of friend changes.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public class FriendServiceObserve {
    static final String FRIEND_CHANGED = "friendChanged";

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        ImServer.observe(FRIEND_CHANGED, observer, register);
    }
}
