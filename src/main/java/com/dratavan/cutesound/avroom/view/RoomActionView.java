/*
 * MVP view for the main room screen. It receives the room mode, the mic status for a room id, room
 * info and updates, the title and notice, and the action dialog list with a way to hide it, plus
 * paired show and dismiss loading calls.
 */
package com.dratavan.cutesound.avroom.view;

import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface RoomActionView extends MvpView {
    void showRoomMode(int modeId);

    void showMicStatus(int status, String roomId);

    void showRoomInfo(RoomInfo roomInfo);

    void showTitle(String title);

    void showActionDialogs(List<ActionDialogInfo> actionDialogInfo);

    void hideActionDialog();

    void updateRoomInfo(RoomInfo roomInfo);

    void showNotice(String notice);

    void showLoading();

    void dismissLoading();
}
