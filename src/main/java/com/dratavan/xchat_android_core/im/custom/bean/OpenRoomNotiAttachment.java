/*
 * Attachment carrying a single uid, read and written under the key "uid".
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 开房通知 (6): someone the user follows opened their room (uid is the room owner).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OpenRoomNotiAttachment extends CustomAttachment {
    private long uid;

    public OpenRoomNotiAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing or null uid parses as 0.
        uid = data.getLongValue("uid");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        return data;
    }
}
