/*
 * MVP view for a room's mic seats. It updates the user or the info on a seat, reflects lock and
 * mute changes with the room owner's context, and reacts to a member entering. getMicViews returns
 * the action buttons for a seat, member and room; setMicMenus shows such buttons under a title;
 * and the mic list can be shown, hidden or refreshed.
 */
package com.dratavan.cutesound.avroom.view;

import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.base.MvpView;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import java.util.List;

public interface MicView extends MvpView {

    void updateMicUser(int micPosition, String account, boolean autoInvite);

    void updateMicUserWithRoom(int position, String account, boolean autoInvite, RoomInfo roomInfo);
    void onMemberEnter(ChatRoomMember info);

    void updateMicInfo(RoomMicInfo micInfo, int position, long uid);

    void lockMic(int position, String roomUid, boolean isOwner, RoomInfo roomInfo);

    void muteMic(int position, String roomUid, boolean isOwner, RoomInfo roomInfo);

    /**
     * Returns the buttons in a SparseArray keyed by int, built from the seat position, the current
     * member and the room info.
     */
    SparseArray<ButtonItemBase> getMicViews(int position, ChatRoomMember currentMember, RoomInfo roomInfo);

    void setMicMenus(List<ButtonItemBase> menus, String title);

    void showMicList();

    void hideMicList();

    void refreshMicList();



}
