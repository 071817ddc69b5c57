/*
 * One styled text piece of a system message, with font size, colour and weight, and a router type
 * and value.
 */
package com.dratavan.xchat_android_core.msg.sys;

import lombok.Data;

@Data
public class ErbanSysMsgComponent {
    private String content;
    private float fontSize;
    private String fontColor;
    private boolean fontBold;
    private int routerType;
    private int routerValue;
}
