// Part of the IM UI kit stand-in: robot accounts. The IM service stand-in has none, so no account is a robot.
package com.netease.nim.uikit.api.model.robot;

import com.netease.nimlib.sdk.robot.model.NimRobotInfo;

public class RobotInfoProvider {
    public NimRobotInfo getRobotByAccount(String account) {
        return null;
    }
}
