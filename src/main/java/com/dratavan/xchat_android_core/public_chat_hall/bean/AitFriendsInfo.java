/*
 * Lombok @Data bean for one message in a room that mentions several users, carrying lists of
 * mentioned names and user ids, a routing type and value, and text.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import java.util.List;

import lombok.Data;

@Data
public class AitFriendsInfo {
    /**
     * 房间id
     * */
    private String roomId;
    /**
     * 消息来源
     * */
    private String messageId;
    /**
     * At的多人
     * */
    private List<String> atNames;
    /**
     * At的用户id
     * */
    private List<String> atUids;
    /**
     * 路由类型
     * */
    private int routerType;
    /**
     * 路由值
     * */
    private String routerValue;
    /**
     * 内容
     * */
    private String content;
}
