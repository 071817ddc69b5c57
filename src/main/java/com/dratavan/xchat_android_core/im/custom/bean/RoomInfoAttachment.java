package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.google.gson.Gson;

/**
 * 房间设置变化 (20): 201 gift effects switched, 202 audio quality changed, 203 public screen
 * closed; the room as it now is rides along.
 */
public class RoomInfoAttachment extends CustomAttachment {
    public RoomInfo roomInfo;

    public RoomInfoAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        roomInfo = new Gson().fromJson(data.toJSONString(), RoomInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return roomInfo == null ? null : JSON.parseObject(new Gson().toJson(roomInfo));
    }
}
