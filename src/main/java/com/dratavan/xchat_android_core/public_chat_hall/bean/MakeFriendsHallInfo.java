/*
 * Serializable Lombok @Data bean grouping a hall's title, subtitle, aitUserName and its
 * HomeHallMsgInfo rows.
 */
package com.dratavan.xchat_android_core.public_chat_hall.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MakeFriendsHallInfo implements Serializable {
    private String title;
    private String subTitle;
    private String aitUserName;
    private List<HomeHallMsgInfo> msgList;
}
