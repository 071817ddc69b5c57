/*
 * Declares how a room's online member list is paged and then kept current as users go on or off
 * mic, enter the room, or gain or lose manager status. Each update method takes the current list
 * and returns a Single of the resulting list. Callers should take the emitted list as the new
 * state.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;

import io.reactivex.Single;

import java.util.List;

public interface IHomePartyUserListModel extends IModel {

    /**
     * 获取管理
     */
    Single<List<OnlineChatMember>> getPageMembers(final int page, final long roomUid,
                                             final List<OnlineChatMember> exceptChatRoomMembers,
                                             boolean isClear);

    /**
     * Takes the same four arguments as getPageMembers, so a caller can switch between the two
     * listings without changing what it passes.
     */
    Single<List<OnlineChatMember>> getOnLinePageMembers(int page, long roomUid,
                                                   List<OnlineChatMember> exceptChatRoomMembers,
                                                   boolean isClear);

    /**
     * 数据更新：用户上下麦
     */
    Single<List<OnlineChatMember>> onMemberDownUpMic(String uid, boolean upMicro, List<OnlineChatMember> members);

    /**
     * 成员更新：用户进入房间
     */
    Single<List<OnlineChatMember>> onMemberInRefreshData(String uid, int count, List<OnlineChatMember> members);


    /**
     * 成员更新：设置或者取消设置管理成功
     */
    Single<List<OnlineChatMember>> onUpdateMemberManager(String uid, boolean manager, List<OnlineChatMember> members);
}
