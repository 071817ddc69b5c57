package com.dratavan.cutesound.team.view;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

/**
 * Confirm-dialog callback whose OK action calls quitTeam on the team management activity. Cancel
 * is passed to DialogHelper.onCancel together with this callback.
 */
final class ManagementResetCallback implements ConfirmDialog.ConfirmDialogCallback {
    private final NimTeamManagementActivity activity;

    ManagementResetCallback(NimTeamManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.onCancel(this);
    }

    @Override
    public void onOk() {
        activity.quitTeam();
    }
}
