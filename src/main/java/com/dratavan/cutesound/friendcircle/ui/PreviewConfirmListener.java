/*
 * Callback for a confirm dialog on FCPreviewActivity. Cancel dismisses the dialog through
 * DialogHelper, and OK calls the activity's superBackPressed.
 */
package com.dratavan.cutesound.friendcircle.ui;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;

final class PreviewConfirmListener implements ConfirmDialog.ConfirmDialogCallback {

    private final FCPreviewActivity activity;

    PreviewConfirmListener(FCPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Passes the callback itself, not a dialog, to DialogHelper.dismiss.
        DialogHelper.dismiss(this);
    }

    @Override
    public void onOk() {
        activity.superBackPressed();
    }
}
