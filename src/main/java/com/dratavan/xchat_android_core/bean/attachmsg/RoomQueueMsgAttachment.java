/*
 * Custom chat-room attachment for a mic-slot or queue change, including going on or off mic;
 * packData and parseData carry the same five JSON keys.
 */
package com.dratavan.xchat_android_core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;

/**
 * 麦状态改变 队列改变 (队列里面上下麦也走这里)
 */
public class RoomQueueMsgAttachment extends CustomAttachment {
    /**
     * Neither packData nor parseData touches this field, so it does not travel with the message.
     */
    public RoomQueueInfo roomQueueInfo;
    public String uid;
    public int micPosition;
    public long handleUid;
    public String handleNick;
    public String targetNick;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null strings are omitted, while handleUid and micPosition are always written, so unset
        // ones go out as 0.
        if (uid != null) data.put("uid", uid);
        data.put("handleUid", handleUid);
        if (handleNick != null) data.put("handleNick", handleNick);
        if (targetNick != null) data.put("targetNick", targetNick);
        data.put("micPosition", micPosition);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // The parent's parsing runs first; on null data every field here keeps its current value.
        if (data == null) return;
        // Each key is read only if present, so {"micPosition":3} changes just micPosition to 3 and
        // leaves the others as they were.
        if (data.containsKey("uid")) uid = data.getString("uid");
        if (data.containsKey("micPosition")) micPosition = data.getIntValue("micPosition");
        if (data.containsKey("handleUid")) handleUid = data.getLongValue("handleUid");
        if (data.containsKey("handleNick")) handleNick = data.getString("handleNick");
        if (data.containsKey("targetNick")) targetNick = data.getString("targetNick");
    }
}
