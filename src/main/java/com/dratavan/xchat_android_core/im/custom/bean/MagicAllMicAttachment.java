/*
 * Carries a magic sent to several mic targets at once. parseData maps data onto a
 * MultiMagicReceivedInfo with fastjson, and packData writes its fields back, adding animation
 * details looked up in MagicModel by magic id. The uid field is kept apart from the payload and
 * set only through its accessors.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

/**
 * 全麦礼物
 */
public class MagicAllMicAttachment extends CustomAttachment {

    private MultiMagicReceivedInfo mMultiMagicReceivedInfo;
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MagicAllMicAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC);
    }

    public MultiMagicReceivedInfo getMultiMagicReceivedInfo() {
        return mMultiMagicReceivedInfo;
    }

    public void setMultiMagicReceivedInfo(MultiMagicReceivedInfo magicReceivedInfo) {
        mMultiMagicReceivedInfo = magicReceivedInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Replaces the info on each parse; keys must match MultiMagicReceivedInfo's fastjson field
        // names.
        mMultiMagicReceivedInfo = JSON.parseObject(data.toJSONString(), MultiMagicReceivedInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", mMultiMagicReceivedInfo.getUid());
        data.put("avatar", mMultiMagicReceivedInfo.getAvatar());
        data.put("nick", mMultiMagicReceivedInfo.getNick());
        data.put("targetUids", mMultiMagicReceivedInfo.getTargetUids());
        // Payload keys differ from getter names: giftMagicId, giftMagicNum and playEffect come
        // from getMagicId, getNumber and isNeedShowExplode.
        data.put("giftMagicId", mMultiMagicReceivedInfo.getMagicId());
        data.put("giftMagicNum", mMultiMagicReceivedInfo.getNumber());
        data.put("playEffect", mMultiMagicReceivedInfo.isNeedShowExplode());
        // If the magic id is not known to MagicModel, the three animation keys are left out
        // entirely.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(mMultiMagicReceivedInfo.getMagicId());
        if (magicInfo != null) {
            data.put("magicSvgUrl", magicInfo.getPathAnim());
            data.put("effectSvgUrl", magicInfo.getExplodeAnim());
            data.put("playPosition", magicInfo.getPosition());
        }
        // A null giftValueVos list is omitted rather than written as null.
        if (mMultiMagicReceivedInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", mMultiMagicReceivedInfo.getGiftValueVos());
        }
        data.put("currentTime", mMultiMagicReceivedInfo.getCurrentTime());

        return data;

    }
}
