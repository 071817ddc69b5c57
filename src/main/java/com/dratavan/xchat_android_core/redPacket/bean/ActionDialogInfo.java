package com.dratavan.xchat_android_core.redPacket.bean;

import lombok.Data;

/**
 * 活动弹窗/横幅: its picture and the page it opens.
 */
@Data
public class ActionDialogInfo {
    private String alertWinPic;
    private String skipUrl;
}
