/*
 * Attachment carrying a sender uid and a list of face results. The list is converted between
 * fastjson objects and FaceReceiveInfo through Gson in both directions, under the same keys, so
 * packed data parses back.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表情 (9, and 25 for the dragon ball): who sent it and each user's face with its results.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FaceAttachment extends CustomAttachment {
    private long uid;
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue yields 0 when the uid key is absent.
        uid = data.getLongValue("uid");
        String infos = data.getString("faceReceiveInfos");
        // A missing key leaves the list null rather than empty, so readers must check for null.
        faceReceiveInfos = infos == null ? null
                : new Gson().<List<FaceReceiveInfo>>fromJson(infos, new TypeToken<List<FaceReceiveInfo>>() {
                }.getType());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", uid);
        data.put("faceReceiveInfos", JSONObject.parseArray(new Gson().toJson(faceReceiveInfos)));
        return data;
    }
}
