/*
 * Callbacks driven by the newcomer list presenter; the refresh flag says whether a result or a
 * failure belongs to a first-page load or to a next-page load.
 */
package com.dratavan.cutesound.room.view;

import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface NewUserListView extends MvpView {
    void showUsers(List<RoomNewUserInfo> users, boolean refresh);
    void showLoadError(boolean refresh);
}
