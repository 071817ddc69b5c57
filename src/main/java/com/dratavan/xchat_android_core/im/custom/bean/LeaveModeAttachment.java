/*
 * Carries a leave-mode notice with the sender's nick, gender and avatar; packData and parseData
 * use the same three keys.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 离开模式
 */
public class LeaveModeAttachment extends CustomAttachment {
    //昵称
    public String nick;
    //性别
    public int gender;
    //头像
    public String avatar;

    public LeaveModeAttachment() {
        super(CustomAttachment.CUSTOM_MSG_LEAVE_MODE, CustomAttachment.CUSTOM_MSG_LEAVE_MODE_NOTICE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null nick and avatar are left out of the payload, while gender is always written, 0 if
        // never set.
        if (nick != null) {
            data.put("nick", nick);
        }
        data.put("gender", gender);
        if (avatar != null) {
            data.put("avatar", avatar);
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        if (data != null) {
            // Only keys present in data are read, so absent ones keep the fields' current values.
            if (data.containsKey("nick")) {
                nick = data.getString("nick");
            }
            if (data.containsKey("gender")) {
                gender = data.getIntValue("gender");
            }
            if (data.containsKey("avatar")) {
                avatar = data.getString("avatar");
            }
        }
    }

}
