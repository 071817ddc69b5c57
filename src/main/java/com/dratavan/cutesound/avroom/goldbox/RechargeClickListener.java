package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the "balance too low" prompt opens the charge screen.
 */
final class RechargeClickListener implements ConfirmDialog.ConfirmDialogCallback {

    private final GoldBoxActivity activity;

    RechargeClickListener(GoldBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.openCharge();
    }
}
