/*
 * Callback for a discard-confirm dialog on FCRecordActivity. Cancel dismisses the dialog through
 * DialogHelper, and OK calls the activity's superOnBackPressed.
 */
package com.dratavan.cutesound.friendcircle.ui;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class RecordDiscardListener implements ConfirmDialog.ConfirmDialogCallback {

    private final FCRecordActivity activity;

    RecordDiscardListener(FCRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismiss(this);
    }

    @Override
    public void onOk() {
        // Only the cancel path calls DialogHelper.dismiss; OK hands control to the activity's back
        // handling.
        activity.superOnBackPressed();
    }
}
