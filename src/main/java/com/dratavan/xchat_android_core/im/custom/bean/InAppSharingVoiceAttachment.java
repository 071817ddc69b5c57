/*
 * Carries an in-app shared voice item as a custom IM message payload, with info read from and
 * written to JSON through Gson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.share.bean.InAppSharingVoiceInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingVoiceAttachment extends CustomAttachment {
    private String uid;
    private InAppSharingVoiceInfo info;

    public InAppSharingVoiceAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CustomAttachment.CUSTOM_MSG_SHARE_VOICE);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        Gson gson = new Gson();
        // Replaces info with a new instance each time; fields with no matching key keep whatever a
        // fresh instance holds.
        info = gson.fromJson(jsonObject.toJSONString(), InAppSharingVoiceInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(info));
    }
}
