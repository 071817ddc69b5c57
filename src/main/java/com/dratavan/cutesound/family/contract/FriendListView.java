/*
 * Declares how a presenter shows the first page of friends as user lists, later pages, and
 * messages for each.
 */
package com.dratavan.cutesound.family.contract;

import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface FriendListView extends MvpView {

    void showMessage(String s);

    void showFriends(List<UserInfo> friendsInfo);

    void showLoadMoreMessage(String s);

    void showMoreFriends(List<UserInfo> friendsInfo);
}
