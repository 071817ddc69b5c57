/*
 * Declares paged loading of a room's chat-room members by page number and room uid, emitting lists
 * of the NIM SDK's ChatRoomMember.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

import java.util.List;

public interface IRoomInviteModel extends IModel {

    /**
     * 分页获取直播房间成员
     */
    Single<List<ChatRoomMember>> getPageMembers(int page, long roomUid);

}
