// Stand-in for the IM SDK: an account's membership of a team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;

import java.io.Serializable;
import java.util.Map;

public interface TeamMember extends Serializable {
    String getTid();

    String getAccount();

    TeamMemberType getType();

    String getTeamNick();

    String getInvitorAccid();

    long getJoinTime();

    boolean isInTeam();

    boolean isMute();

    Map<String, Object> getExtension();
}
