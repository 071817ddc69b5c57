/*
 * Carries two lists of strings, uids and userNames, through chained setters that return this, and
 * prints both in toString.
 */
package com.dratavan.cutesound.public_chat_hall.event;

import java.util.List;

public class PublicChatHallSelectFriendEvent {

    /**
     * Both lists are stored as given and are not copied, and nothing here checks that their sizes
     * match.
     */
    private List<String> uids;
    private List<String> userNames;

    public List<String> getUids() {
        return uids;
    }

    public PublicChatHallSelectFriendEvent setUids(List<String> uids) {
        this.uids = uids;
        return this;
    }

    public List<String> getUserNames() {
        return userNames;
    }

    public PublicChatHallSelectFriendEvent setUserNames(List<String> userNames) {
        this.userNames = userNames;
        return this;
    }

    @Override
    public String toString() {
        return "PublicChatHallSelectFriendEvent{" +
                "uids=" + uids +
                ", userNames=" + userNames +
                '}';
    }
}
