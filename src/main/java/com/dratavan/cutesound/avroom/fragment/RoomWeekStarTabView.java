package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.xchat_android_library.base.MvpView;

/**
 * One gift page of the week-star ranking.
 */
public interface RoomWeekStarTabView extends MvpView {
}
