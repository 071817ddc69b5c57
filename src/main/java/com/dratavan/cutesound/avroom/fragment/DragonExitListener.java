package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the exit prompt while an energy bottle is open stores it and then leaves the room.
 */
final class DragonExitListener implements ConfirmDialog.ConfirmDialogCallback {

	private final HomePartyRoomFragment roomFragment;

	DragonExitListener(HomePartyRoomFragment roomFragment) {
		this.roomFragment = roomFragment;
	}

	@Override
	public void onOk() {
		roomFragment.exitRoomAfterDelay();
	}
}
