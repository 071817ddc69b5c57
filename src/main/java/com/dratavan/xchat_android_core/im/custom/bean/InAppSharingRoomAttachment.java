/*
 * Carries an in-app shared room as a custom IM message payload: the constructor fixes header and
 * sub type, parseData maps the whole data object onto info with Gson, and packData writes info's
 * fields back out flat.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.share.bean.InAppSharingRoomInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分享房间
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingRoomAttachment extends CustomAttachment {
    private String uid;

    //房间基本数据
    private InAppSharingRoomInfo info;

    public InAppSharingRoomAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CustomAttachment.CUSTOM_MSG_SHARE_ROOM);
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        info = gson.fromJson(data.toJSONString(), InAppSharingRoomInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // info must be set before packing, as it is dereferenced here; the nested info is
        // converted to a fastjson tree by JSON.toJSON.
        data.put("info", JSON.toJSON(info.getInfo()));
        data.put("title", info.getTitle());
        data.put("avatar", info.getAvatar());
        data.put("actionName", info.getActionName());
        data.put("routerValue", info.getRouterValue());
        data.put("routerType", info.getRouterType());
        return data;

    }
}
