/*
 * Custom message attachment carrying an auction's state. parseData copies the whole data JSON into
 * an AuctionInfo through Gson, and packData converts it back to a fastjson object.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionInfo;
import com.google.gson.Gson;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 竞拍 (1): 11 start, 12 end, 13 a new bid; the auction's state rides along.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AuctionAttachment extends CustomAttachment {
    private AuctionInfo auctionInfo;

    public AuctionAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected void parseData(JSONObject data) {
        auctionInfo = new Gson().fromJson(data.toJSONString(), AuctionInfo.class);
    }

    @Override
    protected JSONObject packData() {
        // When no auction is set, this returns null rather than an empty object.
        return auctionInfo == null ? null : JSON.parseObject(new Gson().toJson(auctionInfo));
    }
}
