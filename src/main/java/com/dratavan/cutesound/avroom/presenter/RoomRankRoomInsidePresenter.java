/*
 * Presenter for RoomContributeTabView with no behavior beyond what MvpPresenter provides.
 */
package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomContributeTabView;
import com.dratavan.xchat_android_library.base.MvpPresenter;

public class RoomRankRoomInsidePresenter extends MvpPresenter<RoomContributeTabView> {
}
