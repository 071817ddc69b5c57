/*
 * Confirm-dialog callback for the member list. OK calls setManager on the list activity with the
 * member, flag and position captured at construction. Cancel is passed to DialogHelper.onCancel
 * with this callback.
 */
package com.dratavan.cutesound.team.view;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

final class MemberSettingCallback implements ConfirmDialog.ConfirmDialogCallback {
    private final TeamMemberListActivity activity;
    private final TeamMemberInfo member;
    /**
     * Only read to pass on unchanged as setManager's second argument.
     */
    private final boolean mute;
    private final int position;

    MemberSettingCallback(TeamMemberListActivity activity, TeamMemberInfo member, boolean mute, int position) {
        this.activity = activity;
        this.member = member;
        this.mute = mute;
        this.position = position;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        activity.setManager(member, mute, position);
    }
}
