// Stand-in for the IM SDK: teams (group chats) on the in-memory IM server, as the app's server makes
// them: each team's name, owner, member accounts and the members muted in it.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TeamService {
    private final Map<String, Team> teams = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, List<String>> members = new HashMap<>();
    private final Set<String> muted = new HashSet<>();

    /** The app's server side: makes or changes a team: its name, owner and member accounts. */
    public synchronized void saveTeam(String tid, String name, String owner, List<String> accounts) {
        List<String> list = new ArrayList<>(accounts);
        members.put(tid, list);
        owners.put(tid, owner);
        teams.put(tid, new Team(tid, name, list));
    }

    /** The app's server side: mutes a member of a team, or lets it speak again. */
    public synchronized InvocationFuture<Void> muteTeamMember(String tid, String account, boolean mute) {
        if (mute) {
            muted.add(tid + "/" + account);
        } else {
            muted.remove(tid + "/" + account);
        }
        return new InvocationFuture<>(200, null);
    }

    public synchronized Team queryTeamBlock(String tid) {
        return teams.get(tid);
    }

    public synchronized List<String> accounts(String tid) {
        List<String> list = members.get(tid);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    /** The account's membership, or null when it is not in the team. */
    public synchronized TeamMember queryTeamMemberBlock(String tid, String account) {
        if (!accounts(tid).contains(account)) {
            return null;
        }
        TeamMemberType type = account.equals(owners.get(tid)) ? TeamMemberType.Owner : TeamMemberType.Normal;
        boolean mute = muted.contains(tid + "/" + account);
        return new TeamMember() {
            public String getTid() {
                return tid;
            }

            public String getAccount() {
                return account;
            }

            public TeamMemberType getType() {
                return type;
            }

            public String getTeamNick() {
                return null;
            }

            public String getInvitorAccid() {
                return null;
            }

            public long getJoinTime() {
                return 0;
            }

            public boolean isInTeam() {
                return true;
            }

            public boolean isMute() {
                return mute;
            }

            public Map<String, Object> getExtension() {
                return null;
            }
        };
    }
}
