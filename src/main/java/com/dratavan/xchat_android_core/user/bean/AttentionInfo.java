/*
 * Holds one entry of a followed-users list as returned by the server, including nobility, level,
 * tags and room info; Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

import java.util.List;

import lombok.Data;

/**
 *  关注
 */
@Data
public class AttentionInfo {
    //该试图可以看到的关注列表
    private String nick;
    private long fansNum;
    private long uid;
    private String avatar;
    private boolean valid;

    private int operatorStatus;
    private int type;
    private String title;
    private RoomInfo userInRoom;

    private List<Long> uidList;

    private NobleInfo nobleUsers;
    private UserLevelVo userLevelVo;
    private List<String> userTagList;

    private boolean newUser;
    private String userDesc;
    private long birth;
    private int defUser;
    private int gender;

}
