/*
 * Carries a list of ShowLoverInfo entries as a blind-date message attachment. parseData reads the
 * array stored under the "data" key into the list, and packData writes the list back under that
 * same key, so the two methods mirror each other.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.bean.ShowLoverInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BlindDateAttachment extends CustomAttachment {
    List<ShowLoverInfo> showLoverInfoList;

    public BlindDateAttachment(int second) {
        super(CustomAttachment.CUSTOM_MSG_BLIND_DATE, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        showLoverInfoList = new ArrayList<>();
        // A missing "data" array makes getJSONArray return null, and calling toString on it then
        // throws.
        showLoverInfoList = JSONObject.parseArray(data.getJSONArray("data").toString(), ShowLoverInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONArray array = JSON.parseArray(JSON.toJSONString(showLoverInfoList));
        JSONObject o = new JSONObject();
        o.put("data", array);
        return o;
    }
}
