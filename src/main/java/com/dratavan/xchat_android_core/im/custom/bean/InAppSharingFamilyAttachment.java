/*
 * Carries an in-app family share (header 22, sub 222). parseData reads the whole payload into an
 * InAppSharingFamilyInfo with Gson. packData writes six top-level keys back and converts the
 * nested info with fastjson's JSON.toJSON, so it is stored as a JSON structure rather than as a
 * string.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.share.bean.InAppSharingFamilyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppSharingFamilyAttachment extends CustomAttachment {

    /**
     * Neither parseData nor packData reads or writes this field.
     */
    private String uid;
    private InAppSharingFamilyInfo info;

    public InAppSharingFamilyAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SHARE_IN_APP, CustomAttachment.CUSTOM_MSG_SHARE_FAMILY);
    }

    @Override
    protected void parseData(JSONObject data) {
        info  = new Gson().fromJson(data.toJSONString(), InAppSharingFamilyInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // Requires info to be set, because every put dereferences it.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("info", JSON.toJSON(info.getInfo()));
        jsonObject.put("title", info.getTitle());
        jsonObject.put("avatar", info.getAvatar());
        jsonObject.put("actionName", info.getActionName());
        jsonObject.put("routerValue", info.getRouterValue());
        jsonObject.put("routerType", info.getRouterType());
        return jsonObject;
    }
}
