/*
 * Callbacks RoomPresenter uses to show and hide a loading message and to enter a room by the uid
 * it obtained.
 */
package com.dratavan.cutesound.room.view;

import com.dratavan.xchat_android_library.base.MvpView;

public interface RoomView extends MvpView {

    void showLoading(String text);

    void dismissLoading();

    void enterRoom(long roomId);
}
