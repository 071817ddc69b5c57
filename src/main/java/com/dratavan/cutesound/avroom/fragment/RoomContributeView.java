package com.dratavan.cutesound.avroom.fragment;

import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract of an in-room ranking: the top three, the rest of the list, or the empty state.
 */
public interface RoomContributeView extends MvpView {

    void showContributors(List<RoomContributeUserInfo> contributeUserInfoList);

    void appendContributors(List<RoomContributeUserInfo> contributeUserInfoList);

    void showEmpty();
}
