/*
 * Holds the lucky gift results for one message, with one MultiLuckyGiftReceiveInfo per entry.
 * parseData decodes the luckyGiftList array with Gson in a single step. packData builds a
 * luckyGiftList array by hand from each entry's getters. The uid field is set and read only
 * through its accessors.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;

import java.util.List;

/**
 * 全麦幸运礼物
 *
 */
public class MultiLuckyGiftAttachment extends CustomAttachment {
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;
    private List<MultiLuckyGiftReceiveInfo> multiLuckyGiftReceiveInfos;

    public MultiLuckyGiftAttachment(int first, int second) {
        super(first, second);
    }

    public List<MultiLuckyGiftReceiveInfo> getMultiLuckyGiftReceiveInfos() {
        return multiLuckyGiftReceiveInfos;
    }

    public void setMultiLuckyGiftReceiveInfos(List<MultiLuckyGiftReceiveInfo> multiLuckyGiftReceiveInfos) {
        this.multiLuckyGiftReceiveInfos = multiLuckyGiftReceiveInfos;
    }

    @Override
    protected void parseData(JSONObject data) {
        // The luckyGiftList key must be present, because its array is turned to text before
        // decoding. Gson matches each entry's keys against MultiLuckyGiftReceiveInfo's own fields,
        // and the result replaces any earlier list.
        this.multiLuckyGiftReceiveInfos = new Gson().fromJson(data.getJSONArray("luckyGiftList").toString(), new TypeToken<List<MultiLuckyGiftReceiveInfo>>() {
        }.getType());
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // The list must be non-null here, set either by parseData or by the setter. An empty list
        // yields an empty luckyGiftList array.
        for (MultiLuckyGiftReceiveInfo multiLuckyGiftReceiveInfo : multiLuckyGiftReceiveInfos) {
            JSONObject object = new JSONObject();
            object.put("uid", multiLuckyGiftReceiveInfo.getUid());
            object.put("giftId", multiLuckyGiftReceiveInfo.getGiftId());
            object.put("avatar", multiLuckyGiftReceiveInfo.getAvatar());
            object.put("nick", multiLuckyGiftReceiveInfo.getNick());
            object.put("giftNum", multiLuckyGiftReceiveInfo.getGiftNum());
            // The gift details go out under the key gift, taken from getGiftInfo.
            object.put("gift", multiLuckyGiftReceiveInfo.getGiftInfo());
            object.put("targetAvatar", multiLuckyGiftReceiveInfo.getTargetAvatar());
            object.put("targetNick", multiLuckyGiftReceiveInfo.getTargetNick());
            object.put("targetUid", multiLuckyGiftReceiveInfo.getTargetUid());

            jsonArray.add(object);
        }
        jsonObject.put("luckyGiftList", jsonArray);
        return jsonObject;
    }

    @Override
    public String toString() {
        // Includes the inherited first and second type values alongside the list and uid.
        return "MultiLuckyGiftAttachment{" +
                "multiLuckyGiftReceiveInfos=" + multiLuckyGiftReceiveInfos +
                ", uid=" + "'" + uid + "'" +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
