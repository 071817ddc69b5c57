/*
 * Confirm-dialog callback that captures the arguments of an AvRoomGameFragment.confirmUpMic call
 * (type, title, enabled flag, room) at construction and replays them unchanged when OK is pressed;
 * cancel goes to DialogHelper.handleCancel. The constructor takes title before enabled, the same
 * order confirmUpMic receives them.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

final class RoomInfoConfirmListener implements ConfirmDialog.ConfirmDialogCallback {

    private final AvRoomGameFragment owner;
    private final int type;
    private final RoomInfo roomInfo;
    private final String title;
    private final boolean enabled;

    RoomInfoConfirmListener(AvRoomGameFragment owner, int type, String title, boolean enabled, RoomInfo roomInfo) {
        this.owner = owner;
        this.type = type;
        this.title = title;
        this.enabled = enabled;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onCancel() {
        DialogHelper.handleCancel(this);
    }

    @Override
    public void onOk() {
        owner.confirmUpMic(type, title, enabled, roomInfo);
    }
}
