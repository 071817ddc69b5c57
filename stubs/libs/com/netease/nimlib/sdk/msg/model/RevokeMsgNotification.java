// Stand-in for the IM SDK: news of a recalled message (nothing recalls messages here).
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {
}
