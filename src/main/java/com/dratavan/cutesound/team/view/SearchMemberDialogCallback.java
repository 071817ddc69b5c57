/*
 * Confirm-dialog callback for the member search list. OK asks the search activity to mute the
 * member and position captured at construction. Cancel is passed to DialogHelper.onCancel.
 */
package com.dratavan.cutesound.team.view;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

final class SearchMemberDialogCallback implements ConfirmDialog.ConfirmDialogCallback {
    private final TeamMemberSearchListActivity activity;
    private final TeamMemberInfo member;
    /**
     * Fixed at construction and forwarded as is on OK.
     */
    private final int position;

    SearchMemberDialogCallback(TeamMemberSearchListActivity activity, TeamMemberInfo member, int position) {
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
        activity.muteMember(member, position);
    }
}
