/*
 * Presenter for RoomRankTabView that adds nothing to MvpPresenter; it only fixes the view type.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomRankTabView;
import com.dratavan.xchat_android_library.base.MvpPresenter;

public class RoomRankRoomInsideSubPresenter extends MvpPresenter<RoomRankTabView> {
}
