/*
 * Declares microphone-seat operations for a party room (opening, closing, locking and unlocking
 * seats, and updating the mic queue) plus paged loading of ordinary chat-room members. Every
 * method except unLockMicroPhone reports through a ResultCallback or returns nothing.
 * unLockMicroPhone returns an Observable for the caller to subscribe to.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.Observable;

import java.util.List;

public interface IHomePartyModel extends IModel {

    void loadNormalMembers(String roomId, long mTypeMsg, final int page,
                           ResultCallback<List<ChatRoomMember>> callback);

    void openMicroPhone(int micPosition, final long uid, ResultCallback<String> callBack);

    void closeMicroPhone(int micPosition, final long uid, ResultCallback<String> callBack);

    /**
     * Takes open or close as an int flag, together with seat position, uid and room uid.
     * openMicroPhone and closeMicroPhone instead fix the direction by which method is called.
     */
    void openOrCloseMicroPhone(int msPosition, int flag, final long uid, final String roomUid,
                               ResultCallback<String> callBack);

    void updateMicQueue(final String roomUid, final String uid, final String flag);

    void lockMicroPhone(int micPosition, String uid, String ticket, ResultCallback<String> callBack);

    Observable<String> unLockMicroPhone(int micPosition, String uid, String ticket);

}
