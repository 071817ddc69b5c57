/*
 * Constant key strings, for invite id, action type and family id, used in string-keyed parameter
 * maps.
 */
package com.dratavan.xchat_android_core.msg.sys;

public class ErbanSysMsgParamKey {

    //邀请id
    public final static String INVITE_ID = "inviteId";
    //操作类型
    public final static String ACTION_TYPE = "actionType";
    //家族Id
    public final static String FAMILY_ID = "familyId";


}
