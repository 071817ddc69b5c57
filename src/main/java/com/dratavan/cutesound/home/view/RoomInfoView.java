/*
 * MVP view contract through which a presenter passes room info, which may be null, to the screen.
 */
package com.dratavan.cutesound.home.view;

import android.support.annotation.Nullable;

import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.MvpView;

public interface RoomInfoView extends MvpView {
    void showRoomInfo(@Nullable RoomInfo info);
}
