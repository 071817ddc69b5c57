/*
 * Provides room members for the invite flow by running an online-member query with 500 and a guest
 * query with 10086 and 0L, then joining both results into one list. The page and onlineTs
 * arguments are not used.
 */
package com.dratavan.cutesound.ui.search;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomInviteModel;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class InviteSearchModel extends RoomBaseModel implements IRoomInviteModel {
    @Override
    public Single<List<ChatRoomMember>> getPageMembers(int page, long onlineTs) {
        // zip waits for both queries and fails if either fails; online members come first, then
        // guests, and members found by both queries are not deduplicated.
        return Single.zip(queryOnlineList(500), queryGuestList(10086, 0L), (onlineList, guestList) -> {
            List<ChatRoomMember> memberList = new ArrayList<>();
            // Null or empty lists are skipped, so the result is empty rather than null when both
            // queries return nothing.
            if (!CollectionUtils.isEmpty(onlineList))
                memberList.addAll(onlineList);
            if (!CollectionUtils.isEmpty(guestList))
                memberList.addAll(guestList);
            return memberList;
        });
    }
}
