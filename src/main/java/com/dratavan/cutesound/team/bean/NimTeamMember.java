/*
 * Adapts values set by the caller to the TeamMember interface. The five setters fill tid, account,
 * type, team nickname and in-team status, and the matching getters return them unchanged. Inviter,
 * join time, mute and extension are not stored and always answer null, 0, false and null.
 */
package com.dratavan.cutesound.team.bean;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.Map;

public class NimTeamMember implements TeamMember {
    private String tid;
    private String account;
    private TeamMemberType type;
    private String teamNick;
    /**
     * Stays false until setInTeam is called, so a member built without it reports as not in the
     * team.
     */
    private boolean isInTeam;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(TeamMemberType type) {
        this.type = type;
    }

    public void setTeamNick(String teamNick) {
        this.teamNick = teamNick;
    }

    public void setInTeam(boolean isInTeam) {
        this.isInTeam = isInTeam;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public TeamMemberType getType() {
        return type;
    }

    @Override
    public String getTeamNick() {
        return teamNick;
    }

    @Override
    public String getInvitorAccid() {
        return null;
    }

    @Override
    public long getJoinTime() {
        return 0;
    }

    @Override
    public boolean isInTeam() {
        return isInTeam;
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }
}
