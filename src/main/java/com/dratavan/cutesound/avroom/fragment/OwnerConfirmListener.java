/*
 * Confirm-dialog callback bound to one AvRoomGameFragment: OK calls its resetDragonAndDownMic, and
 * cancel is handed to DialogHelper.handleCancel with this callback.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class OwnerConfirmListener implements ConfirmDialog.ConfirmDialogCallback {

    private final AvRoomGameFragment owner;

    OwnerConfirmListener(AvRoomGameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public void onOk() {
        owner.resetDragonAndDownMic();
    }
}
