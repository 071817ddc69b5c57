/*
 * Confirmation callback for leaving the room in KTV mode: on OK it asks the room fragment to
 * leave.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;

final class KtvExitListener implements ConfirmDialog.ConfirmDialogCallback {

	private final HomePartyRoomFragment roomFragment;

	KtvExitListener(HomePartyRoomFragment roomFragment) {
		this.roomFragment = roomFragment;
	}

	@Override
	public void onOk() {
		roomFragment.leaveRoom();
	}
}
