/*
 * Confirm-dialog callback for the party room fragment: cancelling hands the callback itself to
 * DialogHelper.handleCancel, and confirming asks the fragment to exit the room after a delay.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogCallback {

    private final HomePartyRoomFragment roomFragment;

    ConfirmDialogListener(HomePartyRoomFragment roomFragment) {
        this.roomFragment = roomFragment;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public void onOk() {
        roomFragment.exitRoomAfterDelay();
    }
}
