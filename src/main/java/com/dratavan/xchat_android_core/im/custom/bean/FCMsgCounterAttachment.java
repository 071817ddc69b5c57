/*
 * Carries a friends-circle unread-count message (header 39, sub 391). parseData converts the
 * fastjson payload to a MsgCounter by serialising it to a string and reading that with Gson, and
 * packData runs the same path in reverse.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.friendscircle.bean.MsgCounter;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FCMsgCounterAttachment extends CustomAttachment {

    private MsgCounter msgCounter;

    public FCMsgCounterAttachment() {
        super(CustomAttachment.CUSTOM_MSG_FC_MSG, CustomAttachment.CUSTOM_MSG_SUB_FC_MSG_COUNTER);
    }

    @Override
    protected void parseData(JSONObject data) {
        msgCounter  = new Gson().fromJson(data.toJSONString(), MsgCounter.class);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(new Gson().toJson(msgCounter));
    }
}
