/*
 * Room tip attachment recording who acted (uid, nick) and on whom (targetUid, targetNick).
 * parseData and packData use the same four keys, so a packed tip parses back unchanged.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 房间提示 (2): 21 shared the room, 22 followed the owner, 23 the welcome robot greets nick;
 * uid/nick did it to targetUid/targetNick.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RoomTipAttachment extends CustomAttachment {
    private long uid;
    private String nick;
    private long targetUid;
    private String targetNick;

    public RoomTipAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing ids parse as 0 and missing nicks as null, so a payload with only some of the
        // four keys still parses.
        uid = data.getLongValue("uid");
        nick = data.getString("nick");
        targetUid = data.getLongValue("targetUid");
        targetNick = data.getString("targetNick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("nick", nick);
        data.put("targetUid", targetUid);
        data.put("targetNick", targetNick);
        return data;
    }
}
