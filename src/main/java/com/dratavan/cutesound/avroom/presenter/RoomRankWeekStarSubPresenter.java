package com.dratavan.cutesound.avroom.presenter;

import com.dratavan.cutesound.avroom.fragment.RoomWeekStarTabView;
import com.dratavan.xchat_android_library.base.BaseMvpPresenter2;

public class RoomRankWeekStarSubPresenter extends BaseMvpPresenter2<RoomWeekStarTabView>{
}
