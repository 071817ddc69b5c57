package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Data;

/**
 * One row of the home list. As a room: uid, title, avatar... As a top message (type 2 a prize from
 * the gold box, else a gift): the luck dog's or the sender's names. itemType picks the row's
 * layout; a room row holds its rooms in roomList, the message row its messages in topMsgInfos.
 */
@Data
public class HomeItem implements MultiItemEntity {
    private int itemType;
    private String typeTitle;
    public List<HomeItem> roomList;
    public List<HomeItem> topMsgInfos;

    private long uid;
    private String title;
    private String avatar;
    private String roomTag;
    private String roomPwd;
    private int onlineNum;

    private int type;
    private String luckDogName;
    private String luckDogAvatar;
    private String prizeName;
    private int prizeNum;
    private String senderName;
    private String senderAvatar;
    private String recipientName;
    private String content;
    private String giftName;
    private int giftNum;

    public HomeItem() {
    }

    public HomeItem(int itemType) {
        this.itemType = itemType;
    }
}
