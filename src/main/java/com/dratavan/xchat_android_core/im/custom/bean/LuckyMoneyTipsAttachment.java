/*
 * Carries a lucky-money receipt notice; it shares LuckyMoneyInfo and the packing scheme of the
 * sent packet but uses the receive sub type and adds the receiver's uid and nick.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;

import lombok.Data;
import lombok.EqualsAndHashCode;

//红包
@Data
@EqualsAndHashCode(callSuper = true)
public class LuckyMoneyTipsAttachment extends CustomAttachment {

    private String uid;
    private LuckyMoneyInfo luckyMoneyInfo;

    /**
     * The header type matches the sent packet's; only the sub type differs.
     */
    public LuckyMoneyTipsAttachment() {
        super(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY, CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        Gson gson = new Gson();
        // Gson builds a new LuckyMoneyInfo from the whole data object each time, so earlier values
        // are not kept.
        luckyMoneyInfo = gson.fromJson(jsonObject.toJSONString(), LuckyMoneyInfo.class);

    }

    @Override
    protected JSONObject packData() {
        // luckyMoneyInfo must be non-null here; every key is put even when its value is null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nick", luckyMoneyInfo.getNick());
        jsonObject.put("avatar", luckyMoneyInfo.getAvatar());
        jsonObject.put("claimStatus", luckyMoneyInfo.getClaimStatus());
        jsonObject.put("id", luckyMoneyInfo.getId());
        jsonObject.put("senderUid", luckyMoneyInfo.getSenderUid());
        //恭喜
        jsonObject.put("receiveUid", luckyMoneyInfo.getReceiveUid());
        jsonObject.put("receiveNick", luckyMoneyInfo.getReceiveNick());

        jsonObject.put("familyId", luckyMoneyInfo.getFamilyId());
        jsonObject.put("amount", luckyMoneyInfo.getAmount());
        jsonObject.put("num", luckyMoneyInfo.getNum());
        jsonObject.put("coinName", luckyMoneyInfo.getCoinName());
        jsonObject.put("message", luckyMoneyInfo.getMessage());
        // Written under teamId though read through getTId.
        jsonObject.put("teamId", luckyMoneyInfo.getTId());
        return jsonObject;
    }
}
