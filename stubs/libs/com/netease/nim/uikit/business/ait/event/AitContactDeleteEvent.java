// Stand-in for the IM UI kit's AitContactDeleteEvent: posted on EventBus when a mention is removed from the text.
package com.netease.nim.uikit.business.ait.event;

public class AitContactDeleteEvent {
    private final String account;

    public AitContactDeleteEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
