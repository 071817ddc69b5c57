package com.dratavan.xchat_android_core.find;

import lombok.Data;

/**
 * One panel of the find page: picture, name, and where a click goes (skipType, skipUrl).
 */
@Data
public class FindPanelInfo {
    private String panelPic;
    private String panelName;
    private int skipType;
    private String skipUrl;
}
