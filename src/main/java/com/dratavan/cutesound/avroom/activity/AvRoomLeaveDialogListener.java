/*
 * Confirm-dialog callback for one AVRoomActivity: cancel dismisses via DialogHelper, and confirm
 * calls the activity's goToCharge.
 */
package com.dratavan.cutesound.avroom.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class AvRoomLeaveDialogListener implements ConfirmDialog.ConfirmDialogCallback {

    private final AVRoomActivity activity;

    AvRoomLeaveDialogListener(AVRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismiss(this);
    }

    @Override
    public void onOk() {
        // Confirm makes no dismiss call of its own; goToCharge is the only step.
        activity.goToCharge();
    }
}
