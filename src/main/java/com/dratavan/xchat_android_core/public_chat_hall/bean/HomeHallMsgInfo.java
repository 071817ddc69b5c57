/*
 * Serializable Lombok @Data row model for a chat-hall message list. It holds sender details, level
 * icons, text or gift data and a formatted time, and its itemType tells the list adapter which row
 * layout to use through MultiItemEntity.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeHallMsgInfo implements MultiItemEntity, Serializable {
    /**
     * Values for messageType; new instances default to text (1), while gift and time entries use 2
     * and 3.
     */
    public  static final transient int MESSAGE_TYPE_TEXT=1;
    public  static final transient int MESSAGE_TYPE_GIFT=2;
    public  static final transient int MESSAGE_TYPE_TIME=3;


    /**
     * Values for itemType (left, right, tip rows); the field starts at 0, which matches none of
     * them until set.
     */
    public  static final transient int ITEM_TYPE_LEFT=1;
    public  static final transient int ITEM_TYPE_RIGHT=2;
    public  static final transient int ITEM_TYPE_TIP=3;



    /**
     * 消息发送用户uid
     * */
    private String fromAccount;
    /**
     * 发送消息用户头像
     * */
    private String senderAvatar;
    private String nick;
    private CharSequence content;
    /**
     * 用户等级icon
     * */
    private String userLevelUrl;
    /**
     * 魅力等级icon
     * */
    private String userCharmLevelUrl;
    /**
     * 贵族等级icon
     * */
    private String nobleLevel;
    /**
     * 目标用户昵称
     * */
    private String targetNick;
    /**
     * 礼物图片
     * */
    private String giftImage;
    /**
     * 礼物数量
     * */
    private int giftCount;
    /**
     * 格式化时间
     * */
    private String formatTime;
    /**
     * 消息类型
     * */
    private int messageType=MESSAGE_TYPE_TEXT;
    /**
     * 列表项类型
     * */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }



}
