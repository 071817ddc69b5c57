package com.dratavan.cutesound.avroom.fragment;

import android.util.SparseArray;

import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarGiftInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankWeekStarRankInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract of the week-star ranking. The three arrays share keys: key i is gift page i.
 */
public interface RoomWeekStarView extends MvpView {

    void showWeekStarGifts(SparseArray<RoomRankWeekStarGiftInfo> gifts);

    void showWeekStarRanks(SparseArray<List<RoomRankWeekStarRankInfo>> ranks);

    void showWeekStarMe(SparseArray<RoomRankWeekStarMeInfo> meInfos);

    void showWeekStarEmpty();
}
