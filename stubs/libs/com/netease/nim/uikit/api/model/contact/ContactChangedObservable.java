// Part of the IM UI kit stand-in: passes the IM service's friend changes to the registered observers.
// The IM service stand-in reports deleted friends only (no added friends, no black list changes).
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public ContactChangedObservable() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify((Observer<FriendChangedNotify>) n -> {
            List<String> deleted = n.getDeletedFriends();
            if (deleted != null && !deleted.isEmpty()) {
                for (ContactChangedObserver o : observers) {
                    o.onDeletedFriends(deleted);
                }
            }
        }, true);
    }

    public void registerObserver(ContactChangedObserver o, boolean register) {
        if (register) {
            observers.add(o);
        } else {
            observers.remove(o);
        }
    }
}
