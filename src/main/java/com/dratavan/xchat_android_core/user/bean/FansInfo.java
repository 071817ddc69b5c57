/*
 * Describes one user in a fans list; Lombok @Data generates its accessors, and Serializable lets
 * it be written with Java serialization.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class FansInfo implements Serializable {
    //该视图可以看到的粉丝列表
    private long uid;
    private boolean valid;
    private String avatar;
    private String nick;
    public NobleInfo nobleUsers;
    public UserLevelVo userLevelVo;
    public boolean newUser;
    private int gender;
    private String userDesc;
    private List<String> userTagList;
    private long birth;
    private int defUser;
}
