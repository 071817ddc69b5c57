/*
 * Serializable Lombok @Data bean for a single mention in a room: one mentioned user's id and name,
 * the source message id, a routing type and value, and text.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class AitMeInfo implements Serializable {

    /**
     *
     * 房间id
     * */
    private String roomId;
    /**
     * at用户id
     * */
    private String atUid;

    /**
     * at用户名称
     * */
    private String atName;
    /**
     * 消息来源
     * */
    private String messageId;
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
