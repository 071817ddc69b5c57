/*
 * MVP view contract for a half-hour room rank screen, through which a presenter delivers the
 * current user's entry, a rank list, more rank entries and a load-complete signal.
 */
package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourMeInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourRankInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface RoomRankHalfHourView extends MvpView {

    void onLoadComplete();

    void showMyInfo(RoomRankHalfHourMeInfo info);

    void showRankList(List<RoomRankHalfHourRankInfo> rankList);

    void showMoreRank(List<RoomRankHalfHourRankInfo> rankList);

}
