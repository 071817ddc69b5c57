package com.dratavan.xchat_android_core.share.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * The session type a share picker hands back: 2 is a team, anything else a one-to-one chat.
 */
public class SessionType {
    private static final int TEAM = 2;

    public static SessionTypeEnum get(int type) {
        return type == TEAM ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
    }
}
