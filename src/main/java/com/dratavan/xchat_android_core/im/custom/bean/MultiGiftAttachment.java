/*
 * Wraps a gift sent to several target users as one MultiGiftReceiveInfo, which parseData builds
 * from incoming JSON and packData turns back into JSON. parseData fills the sender fields, the
 * target uid list, the gift details, the optional gift value entries and the current time.
 * packData writes the same keys from the held object. The separate uid field is reached only
 * through its getter and setter; neither parseData nor packData touches it.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人礼物
 *
 */
public class MultiGiftAttachment extends CustomAttachment {

    private MultiGiftReceiveInfo multiGiftReceiveInfo;
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }

    private String uid;


    public MultiGiftAttachment(int first, int second) {
        super(first, second);
    }

    public MultiGiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    /**
     * Despite its name, this sets the MultiGiftReceiveInfo that packData reads. packData needs
     * that object to be non-null, so it must be set either here or by parseData first.
     */
    public void setMultiGiftAttachment(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A new object is built on every call, so nothing from an earlier parse survives into this
        // one.
        multiGiftReceiveInfo = new MultiGiftReceiveInfo();
        multiGiftReceiveInfo.setUid(data.getLong("uid") );
        multiGiftReceiveInfo.setGiftId( data.getInteger("giftId") );
        multiGiftReceiveInfo.setAvatar( data.getString("avatar") );
        multiGiftReceiveInfo.setNick( data.getString("nick") );
        multiGiftReceiveInfo.setGiftNum( data.getIntValue("giftNum") );

        // A targetUids array is required, because its size is read without a null check. Each
        // element is read as a Long; for example, [10, 20] gives the list [10L, 20L].
        JSONArray targetUids = data.getJSONArray("targetUids");
        List<Long> uids = new ArrayList<>();

        for (int i = 0; i < targetUids.size(); i++) {
            uids.add(targetUids.getLong(i));
        }
        multiGiftReceiveInfo.setTargetUids( uids );

        JSONObject giftJson = data.getJSONObject("gift");
        GiftInfo giftInfo = null;
        if (giftJson != null) {
            // Gson, not fastjson, maps the gift object to GiftInfo, by way of its JSON text.
            giftInfo = new Gson().fromJson(giftJson.toJSONString(), GiftInfo.class);
        }

        // Falls back to "giftInfo" when "gift" is absent or carries giftId 0, if that key is
        // present.
        if (giftInfo == null || giftInfo.getGiftId() == 0) {
            JSONObject giftInfoJson = data.getJSONObject("giftInfo");
            if (giftInfoJson != null) {
                giftInfo = new Gson().fromJson(giftInfoJson.toJSONString(), GiftInfo.class);
            }
        }

        multiGiftReceiveInfo.setGift(giftInfo);
        // When giftValueVos is present, the array is rendered to text and Gson decodes it as a
        // list of IndexGiftValue. An empty array renders as "[]", which is not an empty string, so
        // it yields an empty list rather than leaving the field unset.
        if(data.containsKey("giftValueVos")) {
            JSONArray indexGiftValues = data.getJSONArray("giftValueVos");
            String indexGiftValue = indexGiftValues != null ? indexGiftValues.toJSONString() : null;
            if (!TextUtils.isEmpty(indexGiftValue)) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<IndexGiftValue>>() {
                }.getType();
                List<IndexGiftValue> giftValueVos = gson.fromJson(indexGiftValue, type);
                multiGiftReceiveInfo.setGiftValueVos(giftValueVos);
            }
        }
        multiGiftReceiveInfo.setCurrentTime( data.getLong("currentTime") );
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", multiGiftReceiveInfo.getUid());
        jsonObject.put("giftId", multiGiftReceiveInfo.getGiftId());
        jsonObject.put("avatar", multiGiftReceiveInfo.getAvatar());
        jsonObject.put("nick", multiGiftReceiveInfo.getNick());
        jsonObject.put("giftNum", multiGiftReceiveInfo.getGiftNum());

        // The target uids are copied into a fresh JSONArray so they go out under targetUids, the
        // key that parseData reads.
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll( multiGiftReceiveInfo.getTargetUids() );
        jsonObject.put("targetUids", jsonArray);

        jsonObject.put("gift", multiGiftReceiveInfo.getGift());
        // giftValueVos is written only when it is set, which matches parseData treating that key
        // as optional.
        if(multiGiftReceiveInfo.getGiftValueVos() != null) {
            jsonObject.put("giftValueVos", multiGiftReceiveInfo.getGiftValueVos());
        }
        jsonObject.put("currentTime", multiGiftReceiveInfo.getCurrentTime());
        return jsonObject;
    }
}
