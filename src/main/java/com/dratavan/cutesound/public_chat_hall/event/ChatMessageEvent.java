/*
 * Pairs an Android Context with a NetEase IM message so both travel together as one object. The
 * fluent setters allow chained construction, and each getter returns null until its setter has
 * run.
 */
package com.dratavan.cutesound.public_chat_hall.event;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatMessageEvent {

    private Context context;
    private IMMessage message;

    public ChatMessageEvent setContext(Context context) {
        this.context = context;
        return this;
    }

    public ChatMessageEvent setMessage(IMMessage message) {
        this.message = message;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public IMMessage getMessage() {
        return message;
    }
}
