/*
 * Declares the general room operations: an online-member-number job, a countdown, blacklist and
 * manager marking, going on and off mic, inviting to mic, opening a room, switching the screen,
 * member lists by role, and reading mic-seat info. Some methods return Rx types and others report
 * through a ResultCallback. Member lists use the NIM SDK's ChatRoomMember type.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface IRoomBaseModel extends IModel {

    /**
     * Returns an Observable rather than a Single, so it may emit ChatRoomInfo more than once while
     * the job runs.
     */
    Observable<ChatRoomInfo> startGetOnlineMemberNumberJob(long roomUid);

    Single<String> startCountdown(int seconds);

    Single<String> stopCountdown();

    /**
     * 标记黑名单
     */
    void markBlackList(long roomUid, String uid, boolean add, ResultCallback<ChatRoomMember> callBack);

    // 标记黑名单
    Single<ChatRoomMember> markMemberBlack(String uid, boolean add);

    /**
     * 标记管理员
     */
    void markManagerList(long roomUid, String uid, boolean add, ResultCallback<ChatRoomMember> callBack);

    //房间上麦
    void upMicroPhone(int micPosition, String roomUid, String ticket, boolean isNowStatusOpen, ResultCallback<String> callBack);

    //房间下麦
    void downMicroPhone(int micPosition, ResultCallback<String> callBack);

    //房间邀请上麦
    Single<ChatRoomMessage> inviteMicroPhone(long uid, int micPosition);

    //开启房间
    Single<RoomResult> openRoom(final long type, final int roomType,final String title,
                           final String roomDesc,final String roomPwd,final String tagName);

    /**
     * switchState carries the requested on/off state, and the Single emits a RoomInfo.
     */
    Single<RoomInfo> closeScreen(long roomUid, boolean switchState);

    //观众列表
    Single<List<ChatRoomMember>> queryGuestList(final int resultStep);
    /**
     * Overload that takes the room uid explicitly. The one-argument form above takes no room and
     * leaves the choice of room to the implementation.
     */
    Single<List<ChatRoomMember>> queryGuestList(final int resultStep, final long roomUid);
    //管理员列表
    Single<List<ChatRoomMember>> queryManagerList(final int resultStep);
    //黑名单列表
    Single<List<ChatRoomMember>> queryBlackList(int page);
    //列表成员
    Single<List<ChatRoomMember>> queryNormalList(final int resultStep);
    //在线成员
    Single<List<ChatRoomMember>> queryOnlineList(final int resultStep);

    /**
     * @return key : accountId ,Value : mic
     */
    Observable<List<Entry<String, String>>> queryRoomMicInfo(String roomUId);

}
