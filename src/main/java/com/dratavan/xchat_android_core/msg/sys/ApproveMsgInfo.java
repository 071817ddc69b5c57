/*
 * Lombok-generated bean holding an approval result: a status code plus the approver's uid and
 * nickname.
 */
package com.dratavan.xchat_android_core.msg.sys;

import lombok.Data;

@Data
public class ApproveMsgInfo {
    private int status;
    private String approverUid;
    private String approverNick;

}
