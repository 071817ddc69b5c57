/*
 * Holds an H5 system notification with routing fields (routerType, routerValue), title, message,
 * cover and creation time. parseData runs the superclass parse before reading the six keys into
 * public fields. packData writes the same six keys back into a new flat object, so both methods
 * must use identical key names.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class SysMsgMengShengH5Attachment extends CustomAttachment {

    public int routerType;

    public String routerValue;

    public String msg;

    public String title;

    public String createTime;

    public String cover;

    public SysMsgMengShengH5Attachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // A missing key is skipped, not cleared. routerType then stays 0 and the strings stay null
        // on a new instance.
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

        // Every key is put regardless of whether it was parsed, so unset strings are placed as
        // null.
        object.put("routerType",routerType);
        object.put("routerValue",routerValue);
        object.put("msg",msg);
        object.put("title",title);
        object.put("createTime",createTime);
        object.put("cover",cover);

        return object;
    }

}
