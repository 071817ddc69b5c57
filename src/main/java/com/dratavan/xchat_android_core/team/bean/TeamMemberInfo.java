/*
 * Holds one team member's profile and membership data, with accessors, equality and toString
 * generated by Lombok @Data; a static helper turns the numeric role into a display label.
 */
package com.dratavan.xchat_android_core.team.bean;

import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;

import lombok.Data;

@Data
public class TeamMemberInfo {
    public final static int ROLE_TEAM_OWNER = 1;
    public final static int ROLE_TEAM_MANAGER = 2;
    public final static int ROLE_TEAM_MEMBER = 3;

    private String id;
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private String account;
    private String teamNick;
    private String familyId;
    private String chatId;
    private String tid;
    // 1:群主 2:管理员 3：普通成员
    private int role;
    /**
     * Lombok drops the leading "is" from boolean fields named isX, so the accessors are isPromt()
     * and setPromt(), and likewise for isDisable.
     */
    private boolean isPromt;
    private boolean isDisable;
    private String createTime;
    public NobleInfo nobleUsers;//爵位
    public UserLevelVo userLevelVo;
    public boolean newUser;
    private int gender;


    private String userDesc;

    /**
     * Any role other than 1 or 2, such as 0, falls to the default ordinary-member label.
     */
    public static String getTeamMemberRoleName(int role) {
        switch (role) {
            case TeamMemberInfo.ROLE_TEAM_OWNER:
                return "群主";
            case TeamMemberInfo.ROLE_TEAM_MANAGER:
                return "管理员";
            default:
                return "普通成员";
        }
    }


}
