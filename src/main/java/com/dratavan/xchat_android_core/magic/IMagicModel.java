/*
 * Declares the magic-gift operations: loading the magic catalogue from a cache or from the server,
 * sending a magic to one user or to several mic users, posting a received magic to the chat room,
 * looking up a magic by id, reading a user's magic wall, and updating charm values from a magic
 * attachment.
 */
package com.dratavan.xchat_android_core.magic;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;

import io.reactivex.Single;

import java.util.List;

public interface IMagicModel extends IModel {


    // 过滤贵族魔法后返回魔法列表
    Single<List<MagicInfo>> getLocalMagicList();

    Single<List<MagicInfo>> getRemoteMagicList();

    Single<MagicReceivedInfo> sendMagic(int magicId, long targetUid);

    Single<MultiMagicReceivedInfo> sendAllMicMagic(int magicId, List<Long> targetUids);

    Single<ChatRoomMessage> sendMultiMagicMessage(MultiMagicReceivedInfo info);

    Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo info);

    /**
     * Synchronous lookup, unlike the Single-returning methods, so it can only answer from data
     * already held.
     */
    MagicInfo getMagicInfo(int magicId);

    Single<List<MagicInfo>> getTargetMagicWall(long targetUid);

    /**
     * 更新魔法价值
     */
    void handleMagicGiftValue(CustomAttachment attachment);



}
