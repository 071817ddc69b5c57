package com.dratavan.xchat_android_core.room.auction.bean;

import lombok.Data;

/**
 * One bid of an auction.
 */
@Data
public class AuctionUser {
    private long uid;
    private int auctMoney;
}
