// Stand-in for the IM SDK: a team (group chat) and its member accounts.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.List;

public class Team {
    private final String id;
    private final String name;
    private final List<String> accounts;

    public Team(String id, String name, List<String> accounts) {
        this.id = id;
        this.name = name;
        this.accounts = accounts;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public TeamTypeEnum getType() {
        return TeamTypeEnum.Normal;
    }

    public int getMemberCount() {
        return accounts.size();
    }

    /** Whether the current account is a member. */
    public boolean isMyTeam() {
        return accounts.contains(ImServer.account());
    }
}
