package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomWeekStarTabView;
import com.dratavan.xchat_android_library.base.MvpPresenter;

/**
 * Presenter for RoomWeekStarTabView with no behavior beyond what MvpPresenter provides.
 */
public class RoomRankWeekStarSubPresenter extends MvpPresenter<RoomWeekStarTabView>{
}
