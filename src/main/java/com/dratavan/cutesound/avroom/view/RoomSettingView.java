/*
 * MVP view for room settings. It receives the setting tabs, the full room settings and their
 * updates, and the name, notice, cover URL and title shown separately, plus calls that show and
 * hide the settings loading indicator.
 */
package com.dratavan.cutesound.avroom.view;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface RoomSettingView extends MvpView {

    void showSettingLoading();

    void showSettingTabs(List<RoomSettingTabInfo> tabInfoList);

    void showRoomSettings(RoomInfo roomInfo);

    void showRoomName(String name);

    void hideSettingLoading();

    void updateRoomSettings(RoomInfo roomInfo);

    void showRoomNotice(String notice);

    void showRoomCover(String coverUrl);

    void showRoomTitle(String title);
}
