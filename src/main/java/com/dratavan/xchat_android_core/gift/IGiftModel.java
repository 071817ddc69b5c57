/*
 * Declares the gift operations for several targets: one user, a public chat hall, a room, a list
 * of room receivers, or the whole mic. Each send returns an RxJava Single wrapping a
 * ServiceResult. The other members are lookups over locally held gift lists and hooks that the
 * caller feeds with chat room messages.
 */
package com.dratavan.xchat_android_core.gift;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;

import io.reactivex.Single;

import java.util.List;

public interface IGiftModel {

    Single<ServiceResult<GiftReceiveInfo>> sendPersonalGift(int giftId, long targetUid, int giftNum, String customType, boolean isDoodle);

    Single<ServiceResult<GiftReceiveInfo>> sendPersonalGiftInPublicChatHall(int giftId, int giftNum, long targetUid, int type, String customType, boolean isDoodle);

    Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(int giftId, int giftNum, long targetUid, long roomUid, int auditPosition, int type, String customType, boolean isDoodle);

    /**
     * Unlike the other send methods, the count here is a long and the result is a list of receive
     * infos.
     */
    Single<ServiceResult<List<MultiLuckyGiftReceiveInfo>>> sendLuckyBagToWholeMicro(int giftId, List<Long> receiveUids, long giftCount, int isBroadCast, int ticketGiftId);

    Single<ServiceResult<MultiGiftReceiveInfo>> sendRoomMultiGift(int giftId, List<Long> receiveUids, long roomUid, int giftNum, int position, String customType, boolean isDoodle);

    /**
     * Takes a ChatRoomMessage in place of a gift id and count.
     */
    Single<ServiceResult<MultiGiftReceiveInfo>> sendWholeMicroGift(ChatRoomMessage chatRoomMessage, List<Long> receiveUid, long roomUid, String customType);

    Single<ServiceResult<List<GiftInfo>>> requestKnapGiftInfos();

    void addNewGift(GiftInfo giftInfo);

    /**
     * The overload below takes no type argument, so which gifts it returns is decided by the
     * implementation.
     */
    List<GiftInfo> getGiftInfosByType(int type);

    List<GiftInfo> getGiftInfosByType();

    GiftInfo findGiftInfoById(int giftId);

    List<GiftInfo> getKnapList();

    /**
     * Called by the caller after a room message is sent successfully. The next method receives
     * batches of incoming chat room messages.
     */
    void onSendRoomMessageSuccess(ChatRoomMessage message);

    void onReceiveChatRoomMessages(List<ChatRoomMessage> roomMessages);

    boolean canUseNobleGiftOrNot(GiftInfo giftInfo);
}
