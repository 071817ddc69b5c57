/*
 * Confirm-dialog callback for one AVRoomActivity: cancel dismisses via DialogHelper, and confirm
 * calls the activity's goToHomeParty.
 */
package com.dratavan.cutesound.avroom.activity;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class AvRoomCloseDialogListener implements ConfirmDialog.ConfirmDialogCallback {

    private final AVRoomActivity activity;

    AvRoomCloseDialogListener(AVRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismiss(this);
    }

    @Override
    public void onOk() {

        // Confirm makes no dismiss call of its own; goToHomeParty is the only step.
        activity.goToHomeParty();
    }
}
