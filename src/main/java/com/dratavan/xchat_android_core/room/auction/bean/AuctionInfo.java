package com.dratavan.xchat_android_core.room.auction.bean;

import java.util.List;

import lombok.Data;

/**
 * 竞拍: the owner (auctUid) auctions; rivals are the bids, highest first, curMaxUid the highest
 * bidder (0 none).
 */
@Data
public class AuctionInfo {
    private long auctUid;
    private long curMaxUid;
    private List<AuctionUser> rivals;
}
