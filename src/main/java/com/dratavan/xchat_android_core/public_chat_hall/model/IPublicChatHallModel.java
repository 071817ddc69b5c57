/*
 * Contract for the public chat hall: entering its chat room as an RxJava stream, fetching paged
 * history for the current user, and adding or removing a user's mute.
 */
package com.dratavan.xchat_android_core.public_chat_hall.model;

import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IPublicChatHallModel extends IModel {

    /**
     * Emits the result of entering the room; the implementation passes source on to the chat SDK
     * as the enter type.
     */
    Observable<EnterChatRoomResultData> enterRoom(long roomId, int source);

    Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page);
    Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page);

    Single<ServiceResult<Boolean>> addMute(long roomUid, long uid, long targetUid, long second, String msg);
    Single<ServiceResult<Boolean>> delMute(long roomUid, long uid, long targetUid);
}
