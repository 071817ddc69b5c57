/*
 * Carries a room gift value sync as a RoomGiftValue and converts between fastjson and Gson.
 * packData serializes with Gson and reparses the text as a fastjson JSONObject. parseData decodes
 * the payload text with Gson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;

public class RoomGiftValueAttachment extends CustomAttachment {
    private RoomGiftValue roomGiftValue;

    public RoomGiftValue getRoomGiftValue() {
        return roomGiftValue;
    }

    public void setRoomGiftValue(RoomGiftValue roomGiftValue) {
        this.roomGiftValue = roomGiftValue;
    }

    public RoomGiftValueAttachment() {
        super(CustomAttachment.CUSTOM_MSG_ROOM_GIFT_VALUE, CustomAttachment.CUSTOM_MSG_SUB_GIFT_VALUE_SYNC);
    }

    @Override
    protected JSONObject packData() {
        try {
            // When roomGiftValue is null, or when the conversion throws, the base class's packData
            // result is returned instead.
            if (roomGiftValue != null) {
                return JSON.parseObject(new Gson().toJson(roomGiftValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.packData();
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            roomGiftValue = new Gson().fromJson(data.toJSONString(), RoomGiftValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
