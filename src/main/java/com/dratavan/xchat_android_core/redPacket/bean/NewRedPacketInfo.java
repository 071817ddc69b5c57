package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * A new red packet for the user; needAlert asks for the red packet dialog.
 */
@Data
public class NewRedPacketInfo {
    private boolean needAlert;
}
