// Stand-in for the IM SDK: the attachment of a robot's message (no robots exist here).
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class RobotAttachment implements MsgAttachment {
    public abstract String getFromRobotAccount();
}
