/*
 * Callback for a confirm dialog on FCRecordActivity. Cancel dismisses the dialog through
 * DialogHelper, and OK calls resetRecordUi on the activity.
 */
package com.dratavan.cutesound.friendcircle.ui;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class RecordConfirmListener implements ConfirmDialog.ConfirmDialogCallback {

    private final FCRecordActivity activity;

    RecordConfirmListener(FCRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        DialogHelper.dismiss(this);
    }

    @Override
    public void onOk() {
        // Only the cancel path calls DialogHelper.dismiss; OK goes straight to the activity.
        activity.resetRecordUi();
    }

}
