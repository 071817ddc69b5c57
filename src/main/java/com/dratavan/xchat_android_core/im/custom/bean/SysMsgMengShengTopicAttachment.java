/*
 * Holds a topic system notification: routerType and routerValue for navigation, plus title,
 * message, cover and creation time. Incoming data goes to the superclass parse first, then each of
 * the six known keys fills its public field. packData emits exactly those six keys, so a parse
 * followed by a pack keeps them in step.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class SysMsgMengShengTopicAttachment extends CustomAttachment {

    public int routerType;

    public String routerValue;

    public String msg;

    public String title;

    public String createTime;

    public String cover;

    public SysMsgMengShengTopicAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // Keys are copied only when present. For example, a payload without cover leaves cover
        // null, and one without routerType leaves it 0.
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
        // All six keys are always written, including defaults never received.
        object.put("routerType",routerType);
        object.put("routerValue",routerValue);
        object.put("msg",msg);
        object.put("title",title);
        object.put("createTime",createTime);
        object.put("cover",cover);

        return object;
    }

}
