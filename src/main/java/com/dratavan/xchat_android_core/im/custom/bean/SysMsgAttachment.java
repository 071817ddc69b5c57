/*
 * Wraps a common system message as a custom attachment whose payload is an ErbanSysMsgInfo bean.
 * The fastjson payload and that bean are converted both ways by going through a JSON string and
 * Gson.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SysMsgAttachment extends CustomAttachment {

    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgAttachment(int second) {
        super(CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Data must be non-null. The superclass parse is not called here, so only the bean field
        // is filled.
        erbanSysMsgInfo = new Gson().fromJson(data.toJSONString(), ErbanSysMsgInfo.class);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(new Gson().toJson(erbanSysMsgInfo));
    }
}
