package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.xchat_android_library.base.MvpView;

/**
 * One page (contribution or charm) of the in-room rankings.
 */
public interface RoomRankTabView extends MvpView {
}
