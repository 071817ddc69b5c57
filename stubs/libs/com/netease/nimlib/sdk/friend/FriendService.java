// Stand-in for the IM SDK: each account's friends and black list on the in-memory IM server.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps friends and black lists per account in lazily created insertion-ordered sets; queries read
 * the current account's set. setFriends updates both directions and emits a notice to each side,
 * naming the other as deleted only when unfriending actually removed it.
 */
public class FriendService {
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<String, Set<String>> blackLists = new HashMap<>();

    private static Set<String> of(Map<String, Set<String>> lists, String account) {
        Set<String> set = lists.get(account);
        if (set == null) {
            lists.put(account, set = new LinkedHashSet<>());
        }
        return set;
    }

    /** The app's server side: makes a and b friends, or not, and tells both. */
    public synchronized void setFriends(String a, String b, boolean friendly) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            boolean deleted = !friendly && of(friends, pair[0]).remove(pair[1]);
            if (friendly) {
                of(friends, pair[0]).add(pair[1]);
            }
            List<String> gone = deleted ? Collections.singletonList(pair[1]) : Collections.<String>emptyList();
            ImServer.emit(FriendServiceObserve.FRIEND_CHANGED, pair[0], new FriendChangedNotify(gone));
        }
    }

    public synchronized List<String> getFriendAccounts() {
        return new ArrayList<>(of(friends, ImServer.account()));
    }

    public synchronized boolean isMyFriend(String account) {
        return of(friends, ImServer.account()).contains(account);
    }

    /** P2P messages from an account on the current account's black list are refused. */
    public synchronized InvocationFuture<Void> addToBlackList(String account) {
        of(blackLists, ImServer.account()).add(account);
        return new InvocationFuture<>(200, null);
    }

    public synchronized InvocationFuture<Void> removeFromBlackList(String account) {
        of(blackLists, ImServer.account()).remove(account);
        return new InvocationFuture<>(200, null);
    }

    public synchronized List<String> getBlackList() {
        return new ArrayList<>(of(blackLists, ImServer.account()));
    }

    public boolean isInBlackList(String account) {
        return isInBlackList(ImServer.account(), account);
    }

    public synchronized boolean isInBlackList(String owner, String account) {
        return of(blackLists, owner).contains(account);
    }
}
