/*
 * Holds a community system notification: routing fields (routerType, routerValue) plus title,
 * message, cover and creation time. parseData lets the superclass handle the payload first, then
 * copies the six keys into public fields. packData rebuilds a flat object from the same six keys,
 * so the key names must match in both methods for a round trip to work.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class SysMsgMengShengCommunityAttachment extends CustomAttachment {

    public int routerType;
    
    public String routerValue;
    
    public String msg;

    public String title;
    
    public String createTime;
    
    public String cover;

    public SysMsgMengShengCommunityAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // Each key is read only if present. An absent key leaves the field as it was, which on a
        // fresh instance is 0 for routerType and null for the strings.
        if (data != null) {

            if (data.containsKey("routerType")) {
                this.routerType = data.getInteger("routerType");
            }

            if (data.containsKey("routerValue")) {
                this.routerValue = data.getString("routerValue");
            }

            if (data.containsKey("msg")) {
                this.msg = data.getString("msg");
            }

            if (data.containsKey("title")) {
                this.title = data.getString("title");
            }

            if (data.containsKey("createTime")) {
                this.createTime = data.getString("createTime");
            }

            if (data.containsKey("cover")) {
                this.cover = data.getString("cover");
            }
        }
    }

    @Override
    protected JSONObject packData() {

        JSONObject object = new JSONObject();

        // All six keys are written every time, so a routerType that was never received goes out as
        // 0.
        object.put("routerType",routerType);
        object.put("routerValue",routerValue);
        object.put("msg",msg);
        object.put("title",title);
        object.put("createTime",createTime);
        object.put("cover",cover);

        return object;
    }
}
