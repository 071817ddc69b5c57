/*
 * System notice attachment whose title and content are read from and written to the data JSON
 * under the same two keys.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统通知 (10)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NoticeAttachment extends CustomAttachment {
    private String title;
    private String content;

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString returns null for a missing key, so either field may be null after parsing.
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("title", title);
        data.put("content", content);
        return data;
    }
}
