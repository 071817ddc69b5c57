/*
 * Layout of a system message: title and time components plus an ordered list of content
 * components.
 */
package com.dratavan.xchat_android_core.msg.sys;

import java.util.List;

import lombok.Data;

@Data
public class ErbanSysMsgLayout {

    private ErbanSysMsgComponent title;
    private ErbanSysMsgComponent time;
    private List<ErbanSysMsgComponent> contents;

}
