/*
 * Confirm-dialog callback for the member search list. OK asks the search activity to remove the
 * captured member. Unlike the plain list variant, it holds no position.
 */
package com.dratavan.cutesound.team.view;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;

final class SearchMemberRemoveCallback implements ConfirmDialog.ConfirmDialogCallback {
    private final TeamMemberSearchListActivity activity;
    private final TeamMemberInfo member;

    SearchMemberRemoveCallback(TeamMemberSearchListActivity activity, TeamMemberInfo member) {
        this.activity = activity;
        this.member = member;
    }

    /**
     * Cancel is passed to DialogHelper.onCancel together with this callback.
     */
    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        activity.removeMember(member);
    }
}
