/*
 * Carries a custom IM message whose type pair is fixed by the no-argument constructor. parseData
 * copies the msg, routerType, routerValue and title keys from incoming JSON, and packData writes
 * those same four keys back.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class MonsterAwardAttachment extends CustomAttachment {

    public MonsterAwardAttachment() {
        super(CustomAttachment.CUSTOM_MSG_MONSTER_AWARD, CustomAttachment.CUSTOM_MSG_MONSTER_AWARD_MSG);
    }

    public int routerType; // 跳转类型
    public String msg; // 消息内容
    public int mSecond;
    public String routerValue;
    public String title;

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // Each key is copied only when it is present, so an absent key leaves its field at the
        // previous value or at its default of 0 or null.
        if (null != data) {
            if (data.containsKey("msg")) {
                msg = data.getString("msg");
            }
            if (data.containsKey("routerType")) {
                routerType = data.getInteger("routerType");
            }
            if (data.containsKey("routerValue")) {
                routerValue = data.getString("routerValue");
            }
            if (data.containsKey("title")) {
                title = data.getString("title");
            }
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("routerType", this.routerType);
        jsonObject.put("msg", this.msg);
        jsonObject.put("routerValue", this.routerValue);
        jsonObject.put("title", this.title);
        return jsonObject;
    }
}
