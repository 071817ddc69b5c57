package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

/**
 * Confirming the KTV exit prompt leaves the room directly.
 */
final class KtvExitListener implements ConfirmDialog.ConfirmDialogCallback {

	private final RoomFragment2 roomFragment;

	KtvExitListener(RoomFragment2 roomFragment) {
		this.roomFragment = roomFragment;
	}

	@Override
	public void onOk() {
		roomFragment.leaveRoom();
	}
}
