/*
 * Holds three string values (type, uid and nick) for one event object. Each setter returns this,
 * so a caller can build and fill the event in one chained expression.
 */
package com.dratavan.cutesound.public_chat_hall.event;

public class AitFriendEvent {

    private String type;

    private String uid;

    private String nick;

    public String getType() {
        return type;
    }

    public AitFriendEvent setType(String type) {
        this.type = type;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public AitFriendEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public AitFriendEvent setNick(String nick) {
        this.nick = nick;
        return this;
    }

    /**
     * Prints all three fields in single quotes; a null field prints as null.
     */
    @Override
    public String toString() {
        return "AitFriendEvent{" +
                "type='" + type + '\'' +
                ", uid='" + uid + '\'' +
                ", nick='" + nick + '\'' +
                '}';
    }
}
