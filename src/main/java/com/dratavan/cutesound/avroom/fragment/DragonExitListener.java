package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the exit prompt while an energy bottle is open stores it and then leaves the room.
 */
final class DragonExitListener implements ConfirmDialog.ConfirmDialogCallback {

	private final RoomFragment2 roomFragment;

	DragonExitListener(RoomFragment2 roomFragment) {
		this.roomFragment = roomFragment;
	}

	@Override
	public void onOk() {
		roomFragment.exitRoomAfterDelay();
	}
}
