// Stand-in for the IM SDK: a chat robot account (no robots exist here).
package com.netease.nimlib.sdk.robot.model;

public interface NimRobotInfo {
    String getAccount();

    String getName();
}
