// Stand-in for the IM UI kit's AitContactAddEvent: posted on EventBus when a mention is inserted.
package com.netease.nim.uikit.business.ait.event;

public class AitContactAddEvent {
    private final String account;

    public AitContactAddEvent(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
