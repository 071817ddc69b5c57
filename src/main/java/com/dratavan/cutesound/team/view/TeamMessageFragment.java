/*
 * Team chat screen built on the UI kit's MessageFragment. It allows sending only after setTeam has
 * supplied a team that isMyTeam accepts. On resume it looks up the current user's membership in
 * the session's team and disables the input buttons if that member is muted. Loaded messages pass
 * through IMMessageManager's filter.
 */
package com.dratavan.cutesound.team.view;

import android.widget.Toast;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.IMMessageManager;

import java.util.List;

/**
 * 聊天界面
 */
public class TeamMessageFragment extends MessageFragment {
    private Team team;

    @Override
    public boolean isAllowSendMessage(final IMMessage message) {
        // Until setTeam is called, team is null and every send is refused with the toast below.
        if (team != null && team.isMyTeam()) {
            return true;
        }
        Toast.makeText(getActivity(), R.string.team_send_message_not_allow, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // sessionId is used as the team id, and the current uid is converted to a String for the
        // lookup. A null result, such as when the user is not a member, leaves the input
        // untouched.
        TeamMember teamMember = NIMClient.getService(TeamService.class).queryTeamMemberBlock(sessionId, String.valueOf(AuthModel.get().getCurrentUid()));
        if (teamMember != null && teamMember.isMute()) {
            // This only disables the buttons. Nothing in this class enables them again if the mute
            // is lifted while the fragment is showing.
            inputPanel.disableButtons();
        }
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public MessageListPanelEx getMessageListPanel() {
        return messageListPanel;
    }

    @Override
    public List<IMMessage> filterLoadedMessage(List<IMMessage> messages) {
        // A null list is returned as null, and only a non-null list is passed to the filter.
        return messages != null ? IMMessageManager.filterMessage(messages) : messages;
    }
}
