/*
 * Confirm-dialog callback that holds one RoomInfo and, on OK, passes it to its RoomInfoObserver's
 * enterRoom; cancel goes to DialogHelper.handleCancel. The nested RoomInfoObserver lets any owner
 * receive the room without this class knowing its type.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

final class RoomEnterConfirmListener implements ConfirmDialog.ConfirmDialogCallback {

    private final RoomInfoObserver owner;
    private final RoomInfo roomInfo;

    RoomEnterConfirmListener(RoomInfoObserver owner, RoomInfo roomInfo) {
        this.owner = owner;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public void onOk() {
        owner.enterRoom(roomInfo);
    }

    interface RoomInfoObserver {
        void enterRoom(RoomInfo roomInfo);
    }
}
