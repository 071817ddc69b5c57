/*
 * Keeps the gift catalog and the current user's backpack list, sends gifts to the server through
 * form-posted endpoints, and turns gift chat-room messages into room events. Each send method
 * builds a Single from the Api interface. On a successful result it updates local coin or backpack
 * counts through PayModel and builds a custom chat-room message for the current room; on known
 * error codes it publishes a room event or fails the Single. Outgoing and incoming gift messages
 * both pass through addGiftMessage into giftQueue, which UiHandler drains one entry every 150 ms
 * into parseChatRoomAttachment. The catalog is read from DemoCache at construction and replaced
 * each time requestGiftInfos succeeds.
 */
package com.dratavan.xchat_android_core.gift;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.UnKnowException;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.exception.GiftOutOfDateException;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxGiftAttachment;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.net.http.HttpServiceFactory;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Singleton reached through get(). The constructor is private, so every caller shares the catalog,
 * backpack list and gift queue held by this one instance.
 */
public class GiftModel extends BaseModel
        implements IGiftModel {
    /**
     * volatile so that the double-checked locking in get() cannot publish a reference before the
     * constructor's writes are visible to other threads.
     */
    private static volatile IGiftModel model;

    private Api api;
    /**
     * Starts from the DemoCache copy and is overwritten by each successful requestGiftInfos. It
     * can be null until either source supplies a value, so the lookups below check it first.
     */
    private GiftListInfo giftListInfo;
    /**
     * Pending gift attachments in arrival order. addGiftMessage appends to the end and UiHandler
     * removes from index 0, so entries are parsed first in, first out.
     */
    private List<CustomAttachment> giftQueue;
    private UiHandler handler;
    /**
     * Stays null until requestKnapGiftInfos succeeds once; getKnapList uses that null to decide
     * whether to fetch.
     */
    private List<GiftInfo> knapList;

    private GiftModel() {
        api = HttpServiceFactory.create(Api.class);
        // Loading the cached catalog first gives lookups such as findGiftInfoById data to use
        // before the network request below returns.
        giftListInfo = DemoCache.readGiftList();
        giftQueue = new ArrayList<>();
        // Fire-and-forget refresh whose doOnSuccess writes giftListInfo and saves it back to
        // DemoCache. No error handler is attached.
        requestGiftInfos().subscribe();
        // The no-argument Handler constructor binds to the Looper of the thread that first calls
        // get(), so queued attachments are parsed on that thread.
        handler = new UiHandler(this);
    }

    /**
     * Drains giftQueue at a fixed pace: each message parses one attachment and re-posts itself
     * while entries remain. It holds the model through a WeakReference, so a pending delayed
     * message does not keep the model reachable.
     */
    private static class UiHandler extends Handler {

        WeakReference<GiftModel> mReference;

        UiHandler(GiftModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            GiftModel model = mReference.get();
            // The model may have been collected between post and delivery; in that case the
            // message does nothing and the queue goes with the model.
            if (model == null) return;
            super.handleMessage(msg);
            if (model.giftQueue.size() > 0) {
                // Takes the oldest entry. Null entries are skipped without stopping the loop.
                CustomAttachment customAttachment = model.giftQueue.remove(0);
                if (customAttachment != null) {
                    model.parseChatRoomAttachment(customAttachment);
                }
            }
            // Re-arms only while entries remain. Once the queue is empty, the next addGiftMessage
            // that brings the size to 1 starts the cycle again. For example, three attachments
            // added together are parsed at about 150, 300 and 450 ms.
            if (model.giftQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }
    }

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from building two instances.
     */
    public static IGiftModel get() {
        if (model == null) {
            synchronized (GiftModel.class) {
                if (model == null)
                    model = new GiftModel();
            }
        }
        return model;
    }

    private void addGiftMessage(CustomAttachment customAttachment) {
        giftQueue.add(customAttachment);
        // Only the add that makes an empty queue non-empty posts a message. While the handler loop
        // runs, further adds only lengthen the queue, so a single loop drains it at one entry per
        // 150 ms.
        if (giftQueue.size() == 1) {
            handler.sendEmptyMessageDelayed(0, 150);
        }
    }

    /**
     * The cache write runs only when a subscriber subscribes and the result reports success. A
     * failed or non-success response leaves the previous giftListInfo and the DemoCache copy as
     * they were.
     */
    private Single<ServiceResult<GiftListInfo>> requestGiftInfos() {
        return api.requestGiftInfos()
                .compose(new Transformer<ServiceResult<GiftListInfo>>())
                .doOnSuccess(listServiceResult -> {
                    if (listServiceResult.isSuccess()) {
                        giftListInfo = listServiceResult.getData();
                        DemoCache.saveGiftList(giftListInfo);
                    }
                });
    }

    @Override
    public Single<ServiceResult<List<GiftInfo>>> requestKnapGiftInfos() {
        // The uid goes out as a String because the query parameter is declared that way in Api.
        return api.getGiftKnapList(AuthModel.get().getCurrentUid() + "")
                .compose(new Transformer<ServiceResult<List<GiftInfo>>>())
                .doOnSuccess(listServiceResult -> {
                    if (listServiceResult.isSuccess()) {
                        // Only a successful result replaces knapList. After a failure the earlier
                        // list, or null, stays in place.
                        knapList = listServiceResult.getData();
                    }
                });
    }

    @Override
    public List<GiftInfo> getKnapList() {
        // The cached list itself is returned, not a copy.
        if (knapList != null)
            return knapList;
        // With nothing cached, an empty list comes back at once and the fetch starts in the
        // background. The caller sees the backpack only on a later call, after the request has
        // succeeded.
        requestKnapGiftInfos().subscribe();
        return new ArrayList<>();
    }

    @Override
    public List<GiftInfo> getGiftInfosByType() {
        // A null or empty catalog yields an empty list and triggers a refresh, so a caller that
        // asks again later can get data.
        if (giftListInfo == null || giftListInfo.getGift() == null || giftListInfo.getGift().size() <= 0) {
            requestGiftInfos().subscribe();
            return new ArrayList<>();
        } else {
            List<GiftInfo> giftInfos = new ArrayList<>();
            for (int i = 0; i < giftListInfo.getGift().size(); i++) {
                GiftInfo info = giftListInfo.getGift().get(i);
                // This no-argument variant keeps only entries whose gift type is 2. The overload
                // below takes the type as a parameter.
                if (info.getGiftType() == 2) {
                    giftInfos.add(info);
                }
            }
            return giftInfos;
        }
    }

    @Override
    public List<GiftInfo> getGiftInfosByType(int GiftType) {
        if (giftListInfo == null || giftListInfo.getGift() == null || giftListInfo.getGift().size() <= 0) {
            requestGiftInfos().subscribe();
            return new ArrayList<>();
        } else {
            // A new list is built on each call, so callers can change it without touching the
            // catalog. The GiftInfo objects inside are still shared with it.
            List<GiftInfo> giftInfos = new ArrayList<>();
            for (int i = 0; i < giftListInfo.getGift().size(); i++) {
                GiftInfo info = giftListInfo.getGift().get(i);
                if (info.getGiftType() == GiftType) {
                    giftInfos.add(info);
                }
            }
            return giftInfos;
        }
    }

    @Override
    public void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        // A null or empty batch returns at once.
        if (messages == null || messages.size() <= 0) return;
        for (ChatRoomMessage message : messages) {
            // Logs the batch size once per message in the loop, not once per batch.
            LogUtil.i("onReceiveChatRoomMessages", "count--->" + messages.size());
            if (message.getMsgType() == MsgTypeEnum.custom) {
                // The cast assumes that every custom message carries a CustomAttachment; any other
                // attachment class would throw ClassCastException here.
                CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                // Accepts the five gift-related types that parseChatRoomAttachment handles and
                // ignores all others. onSendRoomMessageSuccess uses the same filter.
                if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_LUCKY_GIFT
                        || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MULTI_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT
                        || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_BOX_SEND_GIFT) {
                    addGiftMessage(customAttachment);
                }
            }
        }
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        // Applies the same filter to one message sent by this client. The sender's own gifts then
        // go through the same paced queue as incoming ones.
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_LUCKY_GIFT
                    || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MULTI_GIFT
                    || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                    || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT
                    || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_BOX_SEND_GIFT) {
                addGiftMessage(customAttachment);
            }
        }
    }

    /**
     * Maps an attachment to a room event on IMNetEaseManager's chat-room event observable. Branch
     * order matters: the two lucky-gift checks on the second type run before the header checks on
     * the first type, so an attachment matching both is treated as a lucky gift. Plain and multi
     * gifts also push a charm update through GiftValueMrg; lucky ones do not.
     */
    private void parseChatRoomAttachment(CustomAttachment customAttachment) {
        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_LUCKY_GIFT) {
            // The cast assumes attachments with this sub type are GiftAttachment instances; any
            // other class would throw on the handler thread.
            GiftAttachment s = (GiftAttachment) customAttachment;
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(81)
                            .setGiftReceiveInfo(s.getGiftReceiveInfo()));
        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_LUCKY_MULTI_GIFT) {
            MultiLuckyGiftAttachment s = (MultiLuckyGiftAttachment) customAttachment;
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(82)
                            .setMultiLuckyGiftReceiveInfos(s.getMultiLuckyGiftReceiveInfos()));
        } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
            // Event 52 carries the single receive info, and the same info feeds the charm update
            // below.
            GiftAttachment s = (GiftAttachment) customAttachment;
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(52)
                            .setGiftReceiveInfo(s.getGiftReceiveInfo()));
            GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(s.getGiftReceiveInfo()));
        } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT
                || customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_BOX_SEND_GIFT) {
            MultiGiftAttachment s = (MultiGiftAttachment) customAttachment;
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(53)
                            .setMultiGiftReceiveInfo(s.getMultiGiftReceiveInfo()));
            GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformGift(s.getMultiGiftReceiveInfo()));
        }
    }

    /**
     * 发送房间内单人普通礼物IM消息
     *
     * @param receiveGiftInfo 接收礼物对象
     */
    private void sendGiftMessage(GiftReceiveInfo receiveGiftInfo, int giftType) {
        // The statistic event is recorded before the room and null checks, so it is counted even
        // when no message is sent.
        StatisticManager.Instance().onEvent("gift_success", "打赏成功");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room there is no room id to address the message to, so nothing more
        // happens.
        if (roomInfo != null && receiveGiftInfo != null) {
            long currentUid = AuthModel.get().getCurrentUid();
            // The sub type depends only on giftType: 33 when giftType is 3, and 31 for every other
            // value.
            GiftAttachment giftAttachment = new GiftAttachment(
                    3,
                    giftType == 3 ? 33 : 31);
            giftAttachment.setUid(currentUid + "");
            giftAttachment.setGiftReceiveInfo(receiveGiftInfo);
            GiftInfo giftInfo = findGiftInfoById(receiveGiftInfo.getGiftId());
            // Prefers the local catalog entry, but only when one exists and has a non-empty gift
            // URL. Otherwise the gift object returned by the server is kept.
            receiveGiftInfo.setGift(giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())
                    ? receiveGiftInfo.getGift()
                    : giftInfo);
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", giftAttachment);
            // The message is queued locally before the network send, so the sender's event and
            // charm update do not wait for the round trip. The empty callbacks below ignore the
            // send result either way.
            GiftModel.get().onSendRoomMessageSuccess(message);
            // Adds the message to the room's message list at once, independent of whether the send
            // later succeeds.
            IMNetEaseManager.get().addMessagesImmediately(message);
            IMNetEaseManager.get().sendChatRoomMessage(message, new ResultCallback<ChatRoomMessage>() {
                @Override
                public void onSuccess(ChatRoomMessage entity) {
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * 发送房间内多人普通礼物IM消息
     *
     * @param receiveGiftInfo 接收礼物对象
     */
    private void sendMultiGiftMessage(MultiGiftReceiveInfo receiveGiftInfo) {
        StatisticManager.Instance().onEvent("gift_success", "打赏成功");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && receiveGiftInfo != null) {
            long currentUid = AuthModel.get().getCurrentUid();
            // Same flow as sendGiftMessage but with a MultiGiftAttachment, which uses one fixed
            // type pair for every call.
            MultiGiftAttachment giftAttachment = new MultiGiftAttachment(
                    12,
                    121);
            giftAttachment.setUid(currentUid + "");
            giftAttachment.setMultiGiftAttachment(receiveGiftInfo);
            GiftInfo giftInfo = findGiftInfoById(receiveGiftInfo.getGiftId());
            // Same catalog substitution rule as in sendGiftMessage: the local entry wins only when
            // it has a gift URL.
            receiveGiftInfo.setGift(giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())
                    ? receiveGiftInfo.getGift()
                    : giftInfo);
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", giftAttachment);
            GiftModel.get().onSendRoomMessageSuccess(message);
            IMNetEaseManager.get().addMessagesImmediately(message);
            IMNetEaseManager.get().sendChatRoomMessage(message, new ResultCallback<ChatRoomMessage>() {
                @Override
                public void onSuccess(ChatRoomMessage entity) {
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                }
            });
        }
    }

    /**
     * 发送房间内全麦福袋礼物IM消息
     *
     * @param multiLuckyGiftReceiveInfoList 接收礼物对象
     */
    @SuppressLint("CheckResult")
    private void sendMultiLuckyGiftMessage(List<MultiLuckyGiftReceiveInfo> multiLuckyGiftReceiveInfoList) {
        // Same statistic event as the other send helpers, recorded before the room check.
        StatisticManager.Instance().onEvent("gift_success", "打赏成功");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && multiLuckyGiftReceiveInfoList != null) {
            long currentUid = AuthModel.get().getCurrentUid();
            MultiLuckyGiftAttachment giftAttachment = new MultiLuckyGiftAttachment(
                    12,
                    122);
            giftAttachment.setUid(currentUid + "");
            giftAttachment.setMultiLuckyGiftReceiveInfos(multiLuckyGiftReceiveInfoList);

            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", giftAttachment);
            // Unlike the single and multi paths, this uses addMessages rather than
            // addMessagesImmediately and no catalog gift substitution is done.
            IMNetEaseManager.get().addMessages(message);
            List<ChatRoomMessage> msgList = new ArrayList<>();
            msgList.add(message);
            // Feeds the local queue through the incoming-message path with a one-element list. The
            // lucky multi sub type passes that filter, so it reaches parseChatRoomAttachment as
            // event 82.
            GiftModel.get().onReceiveChatRoomMessages(msgList);
            // The returned Single is subscribed without handlers, so a failed send is not reported
            // from here.
            IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe();
        }
    }

    /**
     * 发送房间盒子礼物的全麦IM消息
     *
     * @param receiveGiftInfo 接收礼物对象
     */
    @SuppressLint("CheckResult")
    private void sendBoxMultiGiftMessage(MultiGiftReceiveInfo receiveGiftInfo) {
        StatisticManager.Instance().onEvent("gift_success", "打赏成功");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && receiveGiftInfo != null) {
            long currentUid = AuthModel.get().getCurrentUid();
            // This type pair differs from the normal multi gift. parseChatRoomAttachment
            // recognises it by the second type and still casts it to MultiGiftAttachment.
            MultiGiftAttachment giftAttachment = new MultiGiftAttachment(
                    26,
                    266);
            giftAttachment.setUid(currentUid + "");
            giftAttachment.setMultiGiftAttachment(receiveGiftInfo);

            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", giftAttachment);
            // Same local-first order as sendMultiLuckyGiftMessage: add to the message list, queue
            // the event, then send.
            IMNetEaseManager.get().addMessages(message);
            List<ChatRoomMessage> msgList = new ArrayList<>();
            msgList.add(message);
            GiftModel.get().onReceiveChatRoomMessages(msgList);
            IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe();
        }
    }

    /**
     * 房间内发送礼物接口
     */
    @Override
    public Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(int giftType, int giftId, long targetUid, long roomUid, int giftNum, int price, String customGiftTimesMsg, boolean isKnap) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // receiverType is 1 when the target is the room owner's uid and 3 otherwise; the initial
        // value is overwritten in both branches.
        int receiverType = 1;
        if (targetUid == roomUid) {
            // 如果送给了主持人
            receiverType = 1;
        } else {
            // 如果送给了连麦者
            receiverType = 3;
        }
        Single<ServiceResult<GiftReceiveInfo>> y;
        // The coin request is built first and replaced when isKnap is true. Neither Single makes a
        // network call until it is subscribed.
        y = api.sendRoomGift(giftType, giftId, targetUid, currentUid, giftNum, ticket, receiverType, roomUid, customGiftTimesMsg);
        //背包用接口不一样
        if (isKnap) {
            y = api.sendRoomKnapGift(giftType, giftId, targetUid, currentUid, giftNum, ticket, receiverType, roomUid, customGiftTimesMsg);
        }
        return y.compose(new Transformer<ServiceResult<GiftReceiveInfo>>())
                .doOnSuccess(giftReceiveInfoServiceResult -> {
                    if (giftReceiveInfoServiceResult.isSuccess()) {
                        // Local bookkeeping follows the server charge. A backpack send lowers the
                        // backpack count by giftNum, and a coin send subtracts price times
                        // giftNum; for example, price 10 and giftNum 3 subtract 30.
                        if (isKnap) {
                            //用背包更新本地数据
                            PayModel.get().changeGiftKnapMsg(giftNum);
                        } else {
                            //金币更新
                            PayModel.get().minusGold(price * giftNum);
                        }
                        // The IM message goes out only when the server echoes the requested gift
                        // id, or whenever giftType is 3, whatever id comes back.
                        if (giftReceiveInfoServiceResult.getData().getGiftId() == giftId || giftType == 3) {
                            // 已成功打赏普通礼物，发送IM消息
                            sendGiftMessage(giftReceiveInfoServiceResult.getData(), giftType);
                        }
                    } else {
                        // Non-success results do not fail the Single; they are reported as room
                        // events. Code 2103, which the personal paths map to
                        // BalanceNotEnoughExeption, publishes event 16.
                        if (giftReceiveInfoServiceResult.getCode() == 2103) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(16));
                        } else if (giftReceiveInfoServiceResult.getCode() == 8000) {
                            // Code 8000, which the personal paths map to GiftOutOfDateException,
                            // publishes event 54 and refreshes the catalog so the gift list
                            // matches the server again.
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(54));
                            requestGiftInfos().subscribe();
                        } else {
                            // Any other failure code shows the server's error message as a short
                            // toast, using the application context.
                            Toast.makeText(BasicConfig.INSTANCE.getAppContext(), giftReceiveInfoServiceResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 公共大厅给个人发送礼物接口
     */
    @Override
    public Single<ServiceResult<GiftReceiveInfo>> sendPersonalGiftInPublicChatHall(int GiftType, int giftId, long targetUid, int giftNum, String customGiftTimesMsg, boolean isKnap) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Sends with type 5 and the public chat hall uid as roomUid. Long.parseLong throws
        // NumberFormatException when that uid is not numeric, before any request is built.
        Single<ServiceResult<GiftReceiveInfo>> request = api.sendRoomGift(GiftType, giftId, targetUid, currentUid, giftNum, ticket, 5, Long.parseLong(InitialModel.get().getPublicChatHallUid()), customGiftTimesMsg);
        if (isKnap) {
            // The backpack variant uses the overload that does not send a giftType field.
            request = api.sendRoomKnapGift(giftId, targetUid, currentUid, giftNum, ticket, 5, Long.parseLong(InitialModel.get().getPublicChatHallUid()), customGiftTimesMsg);
        }
        return request
                .compose(new Transformer<ServiceResult<GiftReceiveInfo>>())
                .flatMap((Function) (Function<ServiceResult, SingleSource>) serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(serviceResult);
                    }

                    if (serviceResult.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                    } else if (serviceResult.getCode() == 8000) {
                        return Single.error(new GiftOutOfDateException(serviceResult.getMessage()));
                    }

                    // Any failure code other than 2103 or 8000 ends as UnKnowException, and the
                    // server's message is not passed on.
                    return Single.error(new UnKnowException());
                });
    }

    /**
     * 房间内发送多人礼物接口
     */
    @Override
    public Single<ServiceResult<MultiGiftReceiveInfo>> sendRoomMultiGift(int giftId, List<Long> targetUids, long roomUid, int giftNum, int price, String customGiftTimesMsg, boolean isKnap) {
        // A null or empty list returns an error Single without a request. This also keeps
        // deleteCharAt below from running on an empty builder.
        if (targetUids == null || targetUids.size() <= 0) {
            return Single.error(new Throwable("targetUids is useless"));
        }
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        StringBuilder sb = new StringBuilder();
        // Joins the uids with commas and then drops the trailing comma; for example, [10, 20]
        // becomes "10,20," and then "10,20".
        for (int i = 0; i < targetUids.size(); i++) {
            sb.append(targetUids.get(i));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        Single<ServiceResult<MultiGiftReceiveInfo>> y;
        y = api.sendMultiGift(giftId, sb.toString(), currentUid, giftNum, ticket, roomUid, customGiftTimesMsg);
        //背包用接口不一样
        if (isKnap) {
            y = api.sendMultiKnapGift(giftId, sb.toString(), currentUid, giftNum, ticket, roomUid, customGiftTimesMsg);
        }
        return y.compose(new Transformer<ServiceResult<MultiGiftReceiveInfo>>())
                .doOnSuccess(giftReceiveInfoServiceResult -> {
                    if (giftReceiveInfoServiceResult.isSuccess()) {
                        // Totals scale with the number of targets. Price 10, giftNum 2 and three
                        // targets subtract 60 coins, or 6 backpack items.
                        if (isKnap) {
                            //用背包更新本地数据
                            PayModel.get().changeGiftKnapMsg(giftNum * targetUids.size());
                        } else {
                            //金币更新
                            PayModel.get().minusGold(price * giftNum * targetUids.size());
                        }
                        // Unlike sendRoomGift, there is no exception for giftType 3; only a
                        // matching gift id sends the message.
                        if (giftReceiveInfoServiceResult.getData().getGiftId() == giftId) {
                            // 已成功打赏普通礼物，发送IM消息
                            sendMultiGiftMessage(giftReceiveInfoServiceResult.getData());
                        }
                    } else {
                        // Handles the same two codes as sendRoomGift, but any other failure code
                        // has no effect here, not even a toast.
                        if (giftReceiveInfoServiceResult.getCode() == 2103) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(16));
                        } else if (giftReceiveInfoServiceResult.getCode() == 8000) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(54));
                            requestGiftInfos().subscribe();
                        }
                    }
                });
    }

    /**
     * 房间内发送福袋至全麦
     */
    @Override
    public Single<ServiceResult<List<MultiLuckyGiftReceiveInfo>>> sendLuckyBagToWholeMicro(int giftId, List<Long> targetUids, long roomUid, int giftNum, int price) {
        // Same empty-list guard as sendRoomMultiGift, which also protects deleteCharAt below.
        if (targetUids == null || targetUids.size() <= 0) {
            return Single.error(new Throwable("targetUids is useless"));
        }
        long currentUid = AuthModel.get().getCurrentUid();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < targetUids.size(); i++) {
            sb.append(targetUids.get(i));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        String ticket = AuthModel.get().getTicket();
        // This endpoint has no backpack variant, so the cost is always charged in coins.
        return api.sendLuckyBagToWholeMicro(giftId, sb.toString(), currentUid, giftNum, ticket, roomUid)
                .compose(new Transformer<ServiceResult<List<MultiLuckyGiftReceiveInfo>>>())
                .doOnSuccess(listServiceResult -> {
                    if (listServiceResult.isSuccess()) {
                        // 改变余额
                        PayModel.get().minusGold(price * giftNum * targetUids.size());
                        // 发送IM消息
                        sendMultiLuckyGiftMessage(listServiceResult.getData());
                    } else {
                        if (listServiceResult.getCode() == 2103) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(16));
                        } else if (listServiceResult.getCode() == 8000) {
                            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                    .setEvent(54));
                            requestGiftInfos().subscribe();
                        }
                    }
                });
    }

    /**
     * 房间内发送多人礼物给全麦
     */
    @Override
    public Single<ServiceResult<MultiGiftReceiveInfo>> sendWholeMicroGift(ChatRoomMessage message, List<Long> micMemberList, long roomUid, String customGiftTimesMsg) {
        // Returns the same error Single as the other multi-target methods when there are no mic
        // members.
        if (micMemberList == null || micMemberList.size() <= 0) {
            return Single.error(new Throwable("targetUids is useless"));
        }
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < micMemberList.size(); i++) {
            sb.append(micMemberList.get(i));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        // The cast requires the message's attachment to be a RoomBoxGiftAttachment; its code and
        // recordId identify the box gift to the server.
        RoomBoxGiftAttachment roomBoxGiftAttachment = (RoomBoxGiftAttachment) message.getAttachment();
        return api.sendWholeMicroGift(sb.toString(), currentUid, roomBoxGiftAttachment
                .getCode(), roomBoxGiftAttachment.getRecordId(), roomUid, ticket, customGiftTimesMsg)
                .compose(new Transformer<ServiceResult<MultiGiftReceiveInfo>>())
                .doOnSuccess(giftReceiveInfoServiceResult -> {
                    // This path makes no PayModel update; success only sends the box IM message.
                    if (giftReceiveInfoServiceResult.isSuccess()) {
                        // 发送IM消息
                        sendBoxMultiGiftMessage(giftReceiveInfoServiceResult.getData());
                    } else if (giftReceiveInfoServiceResult.getCode() == 2103) {
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                .setEvent(16));
                    } else if (giftReceiveInfoServiceResult.getCode() == 8000) {
                        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                                .setEvent(54));
                        requestGiftInfos().subscribe();
                    }
                });
    }

    /**
     * 个人之间发送礼物
     */
    @Override
    public Single<ServiceResult<GiftReceiveInfo>> sendPersonalGift(int giftId, long targetUid, int giftNum, String CustomGiftTimesMsg,boolean isKnap) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // Sends with type 2 and no room. The backpack variant goes to the room backpack endpoint
        // with roomUid 0 and without a giftType field.
        Single<ServiceResult<GiftReceiveInfo>> request = api.sendP2PGift(giftId, targetUid, currentUid, giftNum, ticket, 2, CustomGiftTimesMsg);
        if (isKnap) {
            request = api.sendRoomKnapGift(giftId, targetUid, currentUid, giftNum, ticket, 2, 0, CustomGiftTimesMsg);
        }
        return request.compose(new Transformer<ServiceResult<GiftReceiveInfo>>())
                .flatMap((Function) (Function<ServiceResult, SingleSource>) serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(serviceResult);
                    }

                    // Same error mapping as sendPersonalGiftInPublicChatHall: 2103, 8000, and
                    // everything else as UnKnowException.
                    if (serviceResult.getCode() == 2103) {
                        return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                    } else if (serviceResult.getCode() == 8000) {
                        return Single.error(new GiftOutOfDateException(serviceResult.getMessage()));
                    }

                    return Single.error(new UnKnowException());
                });
    }

    /**
     * 礼物是否能用（贵族礼物）
     */
    @Override
    public boolean canUseNobleGiftOrNot(GiftInfo info) {
        if (info == null) {
            return false;
        }
        // Gifts that are not noble gifts are always usable.
        if (!info.isNobleGift()) { // 普通礼物
            return true;
        } else { // 贵族礼物
            long myUid = AuthModel.get().getCurrentUid();
            UserInfo nobleUserInfo = UserModel.get().getCacheUserInfoByUid(myUid);
            // A noble gift needs a logged-in uid, a cached user record and its noble info. Only
            // the cache is read, with no fetch, so an uncached user is refused.
            if (myUid == 0 || nobleUserInfo == null || nobleUserInfo.getNobleInfo() == null) {
                return false;
            }
            // Compares levels: a noble level of 3 against gift level 5 gives false, and equal
            // levels pass.
            if (nobleUserInfo.getNobleInfo().getLevel() >= info.getLevel()) {
                return true;
            }
        }
        return false;
    }

    private interface Api {
        @GET("/gift/listV3")
        Single<ServiceResult<GiftListInfo>> requestGiftInfos();

        /**
         * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative
         * to the base URL's path instead of from the host root.
         */
        @GET("backpack/listUserBackpack")
        Single<ServiceResult<List<GiftInfo>>> getGiftKnapList(
                @Query("uid") String uid
        );

        @POST("/gift/sendLuckyBagToWholeMicro")
        @FormUrlEncoded
        Single<ServiceResult<List<MultiLuckyGiftReceiveInfo>>> sendLuckyBagToWholeMicro(
                @Field("giftId") int giftId,
                @Field("targetUids") String targetUidStrs,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("roomUid") long roomUid
        );

        @POST("/gift/sendWholeMicroV3")
        @FormUrlEncoded
        Single<ServiceResult<MultiGiftReceiveInfo>> sendMultiGift(
                @Field("giftId") int giftId,
                @Field("targetUids") String targetUidStrs,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("roomUid") long roomUid,
                @Field("msg") String msg
        );

        //背包礼物赠送全麦
        @POST("/gift/sendBackpackGiftToWholeMicro")
        @FormUrlEncoded
        Single<ServiceResult<MultiGiftReceiveInfo>> sendMultiKnapGift(
                @Field("giftId") int giftId,
                @Field("targetUids") String targetUidStrs,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("roomUid") long roomUid,
                @Field("msg") String msg
        );

        /**
         * Sends the box code and record id instead of a gift id or count.
         */
        @POST("/gift/sendWholeMicroGift")
        @FormUrlEncoded
        Single<ServiceResult<MultiGiftReceiveInfo>> sendWholeMicroGift(
                @Field("targetUids") String targetUidStrs,
                @Field("uid") long uid,
                @Field("code") String code,
                @Field("recordId") long recordId,
                @Field("roomUid") long roomUid,
                @Field("ticket") String ticket,
                @Field("msg") String msg
        );

        @POST("/gift/sendV3")
        @FormUrlEncoded
        Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(
                @Field("giftType") int giftType,
                @Field("giftId") int giftId,
                @Field("targetUid") long targetUid,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("type") int type,
                @Field("roomUid") long roomUid,
                @Field("msg") String customGiftTimesMsg
        );

        /**
         * Shares the endpoint with sendRoomGift but sends neither giftType nor roomUid.
         */
        @POST("/gift/sendV3")
        @FormUrlEncoded
        Single<ServiceResult<GiftReceiveInfo>> sendP2PGift(
                @Field("giftId") int giftId,
                @Field("targetUid") long targetUid,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("type") int type,
                @Field("msg") String customGiftTimesMsg
        );


        /**
         * Overload without giftType, used by the personal and public hall backpack sends.
         */
        @POST("/gift/sendBackpackGift")
        @FormUrlEncoded
        Single<ServiceResult<GiftReceiveInfo>> sendRoomKnapGift(
                @Field("giftId") int giftId,
                @Field("targetUid") long targetUid,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("type") int type,
                @Field("roomUid") long roomUid,
                @Field("msg") String customGiftTimesMsg
        );

        /**
         * Overload that also sends giftType; only the backpack branch of sendRoomGift uses it.
         */
        @POST("/gift/sendBackpackGift")
        @FormUrlEncoded
        Single<ServiceResult<GiftReceiveInfo>> sendRoomKnapGift(
                @Field("giftType") int giftType,
                @Field("giftId") int giftId,
                @Field("targetUid") long targetUid,
                @Field("uid") long uid,
                @Field("giftNum") int giftNum,
                @Field("ticket") String ticket,
                @Field("type") int type,
                @Field("roomUid") long roomUid,
                @Field("msg") String customGiftTimesMsg
        );


    }

    /**
     * Linear scan that returns the first entry with the id, or null when the catalog is not loaded
     * or lacks the id. Unlike getGiftInfosByType, it does not trigger a fetch.
     */
    @Override
    @Nullable
    public GiftInfo findGiftInfoById(int giftId) {
        if (giftListInfo != null) {
            for (int i = 0; i < giftListInfo.getGift().size(); i++) {
                GiftInfo info = giftListInfo.getGift().get(i);
                if (info.getGiftId() == giftId) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void addNewGift(GiftInfo info) {
        // Does nothing when the catalog is missing or empty. Because CollectionUtils.isEmpty rules
        // out an empty list, index 1 below is always within range.
        if (info == null || giftListInfo == null || CollectionUtils.isEmpty(giftListInfo.getGift())) {
            return;
        }
        GiftInfo giftInfo = findGiftInfoById(info.getGiftId());
        // Duplicates are rejected by id, so adding the same gift twice changes nothing.
        if (giftInfo != null) {
            return;//已经添加上去得不在添加
        }
        // Inserts the gift as the second entry, behind the existing first one. The refresh below
        // replaces the whole list with the server's copy once it succeeds, so this insertion lasts
        // only until then.
        giftListInfo.getGift().add(1, info);
        requestGiftInfos().subscribe();
    }
}
