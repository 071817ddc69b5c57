/*
 * Works as a tagged message. A sender sets event and only the fields that kind needs, so a
 * receiver must check event first. Any other field is null, or 0 or false for primitives, and a
 * primitive's 0 cannot be told from a real value of 0. Because @Data is combined with chained
 * accessors, each generated setter returns this, so an event is built in one chained expression.
 */
package com.dratavan.xchat_android_core.manager;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NobleAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * One event of the room event stream (IMNetEaseManager.getChatRoomEventObservable). event is the
 * kind (the numbers are documented where each is sent, e.g. 2 kicked out, 4 kicked down a mic,
 * 7 mic state changed, 10 room info updated); the other fields carry what that kind needs.
 */
@Data
@Accessors(chain = true)
public class RoomEvent {
    private int event;
    private String account;
    private int micPosition;
    private int posState;
    private ChatRoomKickOutEvent reason;
    private ChatRoomMessage chatRoomMessage;
    private CustomAttachment customAttachment;
    private RoomQueueMsgAttachment queueMsgAttachment;
    private RoomInfo roomInfo;
    public RoomQueueInfo roomQueueInfo;
    private AuctionInfo auctionInfo;
    /**
     * roomQueueInfo and this field are public, so code may read or write them directly as well as
     * through accessors.
     */
    public CarAttachment mRoomCarMsgAttachment;
    private NobleAttachment roomNobleMsgAttachment;
    private GiftReceiveInfo giftReceiveInfo;
    private MultiGiftReceiveInfo multiGiftReceiveInfo;
    private List<MultiLuckyGiftReceiveInfo> multiLuckyGiftReceiveInfos;
    private MagicReceivedInfo magicReceivedInfo;
    private MultiMagicReceivedInfo multiMagicReceivedInfo;
    private WalletInfo walletInfo;
    private List<Integer> micPositionList;

    /**
     * Written by hand so the setter is named without the field's m prefix and, like the generated
     * chained setters, returns this.
     */
    public RoomEvent setRoomCarMsgAttachment(CarAttachment roomCarMsgAttachment) {
        mRoomCarMsgAttachment = roomCarMsgAttachment;
        return this;
    }
}
