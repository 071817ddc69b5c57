// Stand-in for the IM UI kit's PopupMenuItem: one entry of a chat screen's menu and the session it acts on.
package com.netease.nim.uikit.common.ui.popupmenu;

import android.content.Context;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class PopupMenuItem {
    private final Context context;
    private final int tag;
    private final String sessionId;
    private final SessionTypeEnum sessionTypeEnum;

    public PopupMenuItem(Context context, int tag, String sessionId, SessionTypeEnum sessionTypeEnum) {
        this.context = context;
        this.tag = tag;
        this.sessionId = sessionId;
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public Context getContext() {
        return context;
    }

    public int getTag() {
        return tag;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }
}
