/*
 * Wraps one box-activity period bean as an attachment that always carries the
 * CUSTOM_MSG_FORTUNE_CAT header. It converts between fastjson and Gson by passing a JSON string
 * through in both directions.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.room.box.bean.BoxActInfo;

/**
 * 开箱子活动通知
 */
public class BoxCatActAttachment extends CustomAttachment {
    public BoxActInfo.OpenBoxPeriodActBean actBean;

    public BoxCatActAttachment(int second) {
        super(CustomAttachment.CUSTOM_MSG_FORTUNE_CAT, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Gson maps the whole data object onto the bean, so the bean's fields must match the
        // incoming key names.
        actBean = new Gson().fromJson(data.toJSONString(), BoxActInfo.OpenBoxPeriodActBean.class);
    }

    @Override
    protected JSONObject packData() {
        return JSONObject.parseObject(new Gson().toJson(actBean));
    }

}
