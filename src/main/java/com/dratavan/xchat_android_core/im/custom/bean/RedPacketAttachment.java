/*
 * Attachment carrying a red packet. The whole data JSON is mapped onto RedPacketInfo with Gson,
 * and packData maps it back.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;
import com.google.gson.Gson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 红包 (11): the server gave the user a red packet.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RedPacketAttachment extends CustomAttachment {
    private RedPacketInfo redPacketInfo;

    public RedPacketAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Going through the JSON string lets Gson fill RedPacketInfo's fields by name; keys with
        // no matching field are dropped.
        redPacketInfo = new Gson().fromJson(data.toJSONString(), RedPacketInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // Returns null when no packet is set.
        return redPacketInfo == null ? null : JSON.parseObject(new Gson().toJson(redPacketInfo));
    }
}
