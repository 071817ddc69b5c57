/*
 * Builds a paged list of chat-room members for invitations by reusing the member queries inherited
 * from RoomBaseModel.
 */
package com.dratavan.xchat_android_core.room.model;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomInviteModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class RoomInviteModel extends RoomBaseModel implements IRoomInviteModel {

    @Override
    public Single<List<ChatRoomMember>> getPageMembers(int page, long lastMemberId) {
        // Both Singles are built here for every page, and this reads the current room at once.
        // Only the ones actually returned are subscribed, so their SDK calls run only on
        // subscription.
        Single<List<ChatRoomMember>> onlineObservable = queryOnlineList(500);
        Single<List<ChatRoomMember>> guestListObservable = queryGuestList(ROOM_MEMBER_SIZE, 0L);
        if (page == 1) {
            // The first page waits for both queries and combines up to 500 online members followed
            // by up to 50 guests. Either error fails the whole page, and a member present in both
            // lists appears twice.
            return Single.zip(onlineObservable, guestListObservable,
                    new BiFunction<List<ChatRoomMember>, List<ChatRoomMember>, List<ChatRoomMember>>() {
                        @Override
                        public List<ChatRoomMember> apply(List<ChatRoomMember> chatRoomMembers,
                                                          List<ChatRoomMember> chatRoomMembers2) throws
                                Exception {

                            List<ChatRoomMember> memberList = new ArrayList<ChatRoomMember>();
                            if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                                memberList.addAll(chatRoomMembers);
                            }
                            if (!CollectionUtils.isEmpty(chatRoomMembers2)) {
                                memberList.addAll(chatRoomMembers2);
                            }
                            return memberList;
                        }
                    });
        } else {
            // Later pages fetch only guests, with lastMemberId passed as the SDK time cursor.
            return queryGuestList(ROOM_MEMBER_SIZE, lastMemberId);
        }
    }

}
