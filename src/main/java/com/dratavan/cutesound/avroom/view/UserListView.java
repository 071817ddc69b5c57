/*
 * Member action view that also shows a list of user info entries and can clear it.
 */
package com.dratavan.cutesound.avroom.view;

import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public interface UserListView extends ChatRoomMemberActionView {

    void showUserListItems(List<UserInfo> members);

    void clearUserList();

}
