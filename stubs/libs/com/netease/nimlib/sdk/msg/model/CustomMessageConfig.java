// Stand-in for the IM SDK: send options of a message (no push is sent here).
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enablePush = true;
}
