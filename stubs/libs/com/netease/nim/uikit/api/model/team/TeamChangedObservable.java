// Part of the IM UI kit stand-in: the team and member change observers the screens register.
// The IM service stand-in has no team observers, so nothing reports changes to them yet.
package com.netease.nim.uikit.api.model.team;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new CopyOnWriteArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new CopyOnWriteArrayList<>();

    public void registerTeamDataChangedObserver(TeamDataChangedObserver o, boolean register) {
        if (register) {
            teamObservers.add(o);
        } else {
            teamObservers.remove(o);
        }
    }

    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver o, boolean register) {
        if (register) {
            memberObservers.add(o);
        } else {
            memberObservers.remove(o);
        }
    }
}
