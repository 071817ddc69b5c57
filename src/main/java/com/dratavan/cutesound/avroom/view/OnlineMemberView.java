/*
 * MVP view that shows an online member list or a member message, each with an int type, and hides
 * the list.
 */
package com.dratavan.cutesound.avroom.view;

import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_library.base.MvpView;

import java.util.List;

public interface OnlineMemberView extends MvpView {

    void showMemberMessage(String value, int type);

    void showOnlineMembers(List<OnlineChatMember> members, int type);

    void hideOnlineMembers();
}
