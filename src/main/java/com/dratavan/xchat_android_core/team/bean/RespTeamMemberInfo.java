/*
 * Lombok @Data bean pairing a team member list with an int count.
 */
package com.dratavan.xchat_android_core.team.bean;

import java.util.List;

import lombok.Data;

@Data
public class RespTeamMemberInfo {

    private List<TeamMemberInfo> memberList;

    private int count;
}
