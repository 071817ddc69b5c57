/*
 * Carries a level-up notice holding a level sequence and name; the caller supplies both message
 * types.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * 等级升级通知
 */
public class LevelUpAttachment extends CustomAttachment {
    public String levelSeq;
    public String levelName;

    public LevelUpAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // data must be non-null here; a missing key yields null.
        levelSeq = data.getString("levelSeq");
        levelName = data.getString("levelName");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Both values are put even when null.
        data.put("levelSeq", levelSeq);
        data.put("levelName", levelName);
        return data;
    }
}
