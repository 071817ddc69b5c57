/*
 * Maps a gift message payload to and from a GiftReceiveInfo. parseData copies the sender and
 * target ids, names and avatars, the gift count and the time field by field. It takes the gift
 * details from either the gift object or the giftInfo object, and reads the giftValueVos list when
 * present. packData writes the same keys back, always placing the gift under gift. The header and
 * sub codes are supplied by the caller rather than fixed by the class.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.util.List;

public class GiftAttachment extends CustomAttachment {

    private GiftReceiveInfo giftReceiveInfo;
    /**
     * Separate from the uid inside giftReceiveInfo. Neither parseData nor packData reads or writes
     * it.
     */
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public GiftAttachment(int first, int second) {
        super(first, second);
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public void setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        LogUtil.d("parseData", data.toJSONString());
        giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setUid(data.getLong("uid"));
        giftReceiveInfo.setGiftId(data.getInteger("giftId"));
        giftReceiveInfo.setAvatar(data.getString("avatar"));
        giftReceiveInfo.setNick(data.getString("nick"));
        giftReceiveInfo.setTargetUid(data.getLong("targetUid"));
        // giftNum uses getIntValue, so a missing key yields 0. The other numeric reads use the
        // boxed getters, which yield null when the key is absent.
        giftReceiveInfo.setGiftNum(data.getIntValue("giftNum"));
        giftReceiveInfo.setTargetNick(data.getString("targetNick"));
        giftReceiveInfo.setTargetAvatar(data.getString("targetAvatar"));
        JSONObject gift = data.getJSONObject("gift");

        GiftInfo giftInfo = null;
        if (gift != null) {
            giftInfo = new Gson().fromJson(gift.toJSONString(), GiftInfo.class);
        }
        // 没有有效的 gift 时改用 giftInfo 字段
        if (giftInfo == null || giftInfo.getGiftId() == 0) {
            // A giftId of 0 counts as no gift. For example,
            // {"gift":{"giftId":0},"giftInfo":{"giftId":5}} ends with gift 5. If giftInfo is
            // absent, the gift parsed from gift is kept even with id 0, and if both are absent the
            // gift is null.
            JSONObject giftJo = data.getJSONObject("giftInfo");
            if (giftJo != null) {
                giftInfo = new Gson().fromJson(giftJo.toJSONString(), GiftInfo.class);
            }
        }
        giftReceiveInfo.setGift(giftInfo);

        // The list is set only when the key exists and its array serialises to a non-empty string.
        // Otherwise GiftReceiveInfo keeps its own initial value.
        if (data.containsKey("giftValueVos")) {
            JSONArray giftValueVos = data.getJSONArray("giftValueVos");
            String gv = giftValueVos != null ? giftValueVos.toJSONString() : null;
            if (!TextUtils.isEmpty(gv)) {
                Gson gson = new Gson();
                // The TypeToken keeps the element type, so Gson builds IndexGiftValue objects
                // rather than generic maps.
                List<IndexGiftValue> IndexGiftValue = gson.fromJson(gv, new TypeToken<List<IndexGiftValue>>() {
                }.getType());
                giftReceiveInfo.setGiftValueVos(IndexGiftValue);
            }
        }
        giftReceiveInfo.setCurrentTime(data.getLong("currentTime"));
    }

    @Override
    protected JSONObject packData() {
        // Every read dereferences giftReceiveInfo, so it must be set first. The gift is always
        // written under gift, never under giftInfo, so a receiver running parseData takes the
        // first branch.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", giftReceiveInfo.getUid());
        jsonObject.put("giftId", giftReceiveInfo.getGiftId());
        jsonObject.put("avatar", giftReceiveInfo.getAvatar());
        jsonObject.put("nick", giftReceiveInfo.getNick());
        jsonObject.put("targetUid", giftReceiveInfo.getTargetUid());
        jsonObject.put("giftNum", giftReceiveInfo.getGiftNum());
        jsonObject.put("targetNick", giftReceiveInfo.getTargetNick());
        jsonObject.put("targetAvatar", giftReceiveInfo.getTargetAvatar());
        jsonObject.put("gift", giftReceiveInfo.getGift());
        // Omitted when null, which matches the containsKey check in parseData.
        if (giftReceiveInfo.getGiftValueVos() != null) {
            jsonObject.put("giftValueVos", giftReceiveInfo.getGiftValueVos());
        }
        jsonObject.put("currentTime", giftReceiveInfo.getCurrentTime());
        return jsonObject;
    }
}
