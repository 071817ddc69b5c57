/*
 * Carries an in-app shared team as a custom IM message payload, converting info between fastjson
 * objects and Gson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.share.bean.InAppSharingTeamInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分享组队
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingTeamAttachment extends CustomAttachment {
    private String uid;
    private InAppSharingTeamInfo info;

    public InAppSharingTeamAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CustomAttachment.CUSTOM_MSG_SHARE_TEAM);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        Gson gson = new Gson();
        info = gson.fromJson(jsonObject.toJSONString(), InAppSharingTeamInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // Serializes info with Gson, then reparses the text with fastjson, so the packed keys
        // follow Gson's naming of InAppSharingTeamInfo fields rather than a hand-written list.
        return JSON.parseObject(new Gson().toJson(info));
    }
}
