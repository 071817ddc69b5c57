/*
 * Confirm-dialog callback for the member list. OK asks the list activity to remove the member and
 * position captured at construction. Cancel is passed to DialogHelper.onCancel with this callback.
 */
package com.dratavan.cutesound.team.view;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

final class MemberRemoveCallback implements ConfirmDialog.ConfirmDialogCallback {
    private final TeamMemberListActivity activity;
    private final TeamMemberInfo member;
    /**
     * Fixed when the dialog is built and forwarded as is on OK, without being checked against
     * member again.
     */
    private final int position;

    MemberRemoveCallback(TeamMemberListActivity activity, TeamMemberInfo member, int position) {
        this.activity = activity;
        this.member = member;
        this.position = position;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        activity.removeMember(member, position);
    }
}
