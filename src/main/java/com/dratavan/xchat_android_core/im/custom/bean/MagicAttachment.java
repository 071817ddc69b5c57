/*
 * Carries a single magic sent from one user to one target. parseData maps data onto a
 * MagicReceivedInfo with fastjson, and packData writes sender and target fields plus animation
 * details from MagicModel; mMagicReceivedInfo must be set before packing since it is dereferenced
 * directly.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;

/**
 * 魔法礼物
 */
public class MagicAttachment extends CustomAttachment {

    /**
     * Holds the whole payload; uid below is separate and never filled by parseData.
     */
    private MagicReceivedInfo mMagicReceivedInfo;

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public MagicAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC);
    }

    public MagicReceivedInfo getMagicReceivedInfo() {
        return mMagicReceivedInfo;
    }

    public void setMagicReceivedInfo(MagicReceivedInfo magicReceivedInfo) {
        mMagicReceivedInfo = magicReceivedInfo;
    }

    @Override
    protected void parseData(JSONObject data) {
        mMagicReceivedInfo = JSON.parseObject(data.toJSONString(), MagicReceivedInfo.class);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", mMagicReceivedInfo.getUid());
        data.put("avatar", mMagicReceivedInfo.getAvatar());
        data.put("nick", mMagicReceivedInfo.getNick());
        data.put("targetUid", mMagicReceivedInfo.getTargetUid());
        data.put("targetAvatar", mMagicReceivedInfo.getTargetAvatar());
        data.put("targetNick", mMagicReceivedInfo.getTargetNick());
        // Key names here differ from the getters: giftMagicId, giftMagicNum and playEffect map to
        // getMagicId, getNumber and isNeedShowExplodeEffect.
        data.put("giftMagicId", mMagicReceivedInfo.getMagicId());
        data.put("giftMagicNum", mMagicReceivedInfo.getNumber());
        data.put("playEffect", mMagicReceivedInfo.isNeedShowExplodeEffect());
        // Looks the magic up by id; when MagicModel has no entry, magicSvgUrl, effectSvgUrl and
        // playPosition are absent.
        MagicInfo magicInfo = MagicModel.get().getMagicInfo(mMagicReceivedInfo.getMagicId());
        if (magicInfo != null) {
            data.put("magicSvgUrl", magicInfo.getPathAnim());
            data.put("effectSvgUrl", magicInfo.getExplodeAnim());
            data.put("playPosition", magicInfo.getPosition());
        }
        // giftValueVos is put only when non-null, unlike currentTime.
        if (mMagicReceivedInfo.getGiftValueVos() != null) {
            data.put("giftValueVos", mMagicReceivedInfo.getGiftValueVos());
        }
        data.put("currentTime", mMagicReceivedInfo.getCurrentTime());

        return data;
    }
}
