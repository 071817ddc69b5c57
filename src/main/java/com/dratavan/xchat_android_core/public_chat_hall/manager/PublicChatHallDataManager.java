/*
 * Keeps one process-wide, newest-first cache of public chat hall messages and announces each
 * change over EventBus. Creating the singleton registers a receive observer with the chat room
 * SDK. Each incoming batch is filtered by room id, and hall gift and @-mention messages raise
 * their own events before custom and text messages are pushed to the head of the list, which is
 * capped at 1000. loadHistory replaces the cache with a fetched page, while fetchHistory appends
 * older pages behind it. A 12-second countdown and a blacklist flag are also held here for
 * callers. The room id should be set before messages arrive, since filtering compares every
 * message against it.
 */
package com.dratavan.xchat_android_core.public_chat_hall.manager;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallAitMeEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgCountingDownEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PublicChatHallDataManager {
    private static final String TAG = "PublicChatHallDataMgr";
    /**
     * Upper bound on cached messages; keepSizeUnderLimit drops entries from the tail, the oldest
     * end, once the list grows past it.
     */
    private static final int MAX_MESSAGE_SIZE = 1000;
    /**
     * Page size used by both loadHistory and fetchHistory.
     */
    private static final int LOAD_MESSAGE_COUNT = 10;
    /**
     * Ordered newest first: live messages are inserted at index 0, and history pages are added
     * behind whatever is already there.
     */
    private volatile List<ChatRoomMessage> messages = new ArrayList<>();

    /**
     * Remaining countdown milliseconds, or -1 when no countdown is running; it is set to 12000 on
     * start, updated on each tick, and reset to -1 on finish.
     */
    public long millisUntilFinished = -1;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isInBlacklist;

    /**
     * The JVM initialises Helper once, on first access, so every call returns the same instance,
     * and the first call also registers the message observer.
     */
    public static PublicChatHallDataManager get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final PublicChatHallDataManager INSTANCE = new PublicChatHallDataManager();
    }

    /**
     * Registration happens once, in the constructor, so observation lasts for the whole lifetime
     * of the singleton.
     */
    private PublicChatHallDataManager() {
        registerInComingRoomMessage();
    }

    /**
     * Room id that live messages are matched against and that loadHistory pulls from; it stays 0
     * until set.
     */
    private long publicChatHallId;
    private String publicChatHallUid;

    public long getPublicChatHallId() {
        return publicChatHallId;
    }

    public void setPublicChatHallId(long publicChatHallId) {
        this.publicChatHallId = publicChatHallId;
    }

    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    public void setPublicChatHallUid(String publicChatHallUid) {
        this.publicChatHallUid = publicChatHallUid;
    }

    private void registerInComingRoomMessage() {
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = (Observer<List<ChatRoomMessage>>) messages -> {
            if (CollectionUtils.isEmpty(messages)) {
                return;
            }
            dealChatMessage(messages);
        };
        // Passing true registers the observer; empty or null batches are dropped by the lambda
        // before dealChatMessage runs.
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**
     * Walks a batch in arrival order and puts each kept message at the head, so a batch [a, b]
     * leaves the cache as [b, a, ...older].
     */
    private void dealChatMessage(List<ChatRoomMessage> messages) {
        List<ChatRoomMessage> tempMessages = new ArrayList<>();

        if (CollectionUtils.isEmpty(messages)) {
            return;
        }

        for (ChatRoomMessage message : messages) {
            if (filterAnotherChatRoom(message)) {
                continue;
            }
            MsgTypeEnum msgType = message.getMsgType();
            // A custom message with no attachment is skipped entirely: it is neither cached nor
            // announced.
            if (msgType == MsgTypeEnum.custom) {
                if (message.getAttachment() == null) {
                    continue;
                }
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                Logger.i("自定义消息:" + attachment);
                int fi = attachment.getFirst();
                int second = attachment.getSecond();
                // Only hall custom types raise extra events; every other custom message that has
                // an attachment is still cached below.
                if (fi == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                    switch (second) {
                        // gift message: play the animation when the total value is at least 66
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT:
                            GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) attachment).getGiftReceiveInfo();
                            if (giftReceiveInfo != null) {
                                GiftInfo giftInfo = giftReceiveInfo.getGift();
                                // When the receive info carries no gift, the gift is looked up by
                                // id; if that also yields nothing, no animation is posted.
                                if (giftInfo == null) {
                                    giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
                                }
                                // Total value is unit gold price times count: a price of 33 with 2
                                // gifts gives 66 and animates, while 65 gives 130 at 2 gifts and
                                // also animates, but 65 at 1 does not.
                                if (giftInfo != null && giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum() >= 66) {
                                    EventBus.getDefault().post(new PublicChatHallPlayGiftAnimationEvent().setGiftReceiveInfo(giftReceiveInfo));
                                }
                            }
                            break;
                        // @-mention message: notify when the current user is mentioned
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT:
                            List<String> aitUids = ((AitFriendsAttachment) attachment).getAitFriendsInfo().getAtUids();
                            if (aitUids != null) {
                                // The current uid is turned into a string because the attachment
                                // lists mentioned uids as strings.
                                if (aitUids.contains(String.valueOf(AuthModel.get().getCurrentUid()))) {
                                    EventBus.getDefault().post(new PublicChatHallAitMeEvent().setNick(message.getFromNick()));
                                }
                            }
                            break;
                    }
                }
                // Reached by every hall and non-hall custom message alike, after any gift or
                // mention event has been posted.
                addMessages(message);
            } else if (msgType == MsgTypeEnum.text) {
                addMessages(message);
            }
        }
    }

    private boolean filterAnotherChatRoom(ChatRoomMessage message) {
        if (message != null) {
            String sessionId = message.getSessionId();
            return filterAnotherChatRoomInternal(sessionId);
        }
        return false;
    }

    /**
     * Returns true, meaning drop, only when both ids are non-empty and differ; a message with an
     * empty session id is kept. With room 12345, session "12345" is kept and session "678" is
     * dropped. roomId comes from a long, so it is never empty, and an unset id compares as "0".
     */
    private boolean filterAnotherChatRoomInternal(String sessionId) {
        String roomId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        System.out.println("publicChatHallId: " + roomId + ", sessionId: " + sessionId);
        boolean equals = Objects.equals(roomId, sessionId);
        return !TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(roomId) && !equals;
    }

    /**
     * Returns false for every message, so addMessages rejects only null.
     */
    private boolean checkNoNeedMsg(ChatRoomMessage msg) {
        return false;
    }

    /**
     * Adds a message sent by this client unless the cache already contains an equal one by
     * equals(), so it is not stored twice when the same object is pushed again.
     */
    public void pushMyMessage(ChatRoomMessage message) {
        if (!messages.contains(message)) {
            addMessages(message);
        }
    }

    private void addMessages(ChatRoomMessage message) {
        if (message == null || checkNoNeedMsg(message)) {
            return;
        }
        // Insert, notify, then trim: at 1000 cached messages the list briefly reaches 1001,
        // subscribers get the event, and only then is the oldest entry removed.
        messages.add(0, message);
        noticeReceiverMessage(message);
        keepSizeUnderLimit();
    }

    private void keepSizeUnderLimit() {
        while (messages.size() > MAX_MESSAGE_SIZE) {
            messages.remove(messages.size() - 1);
        }
    }

    private void noticeReceiverMessage(ChatRoomMessage message) {
        PublicChatHallMsgIncomingEvent event = new PublicChatHallMsgIncomingEvent();
        event.setChatRoomMessage(message);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns the live list itself, so callers see later inserts, trims and history replacements.
     */
    public List<ChatRoomMessage> getMessages() {
        return messages;
    }

    public void loadHistory() {
        // The anchor is an empty message built with time 0; its time is passed as the start point
        // of a QUERY_OLD pull of up to 10 custom and text messages.
        IMMessage anchor = ChatRoomMessageBuilder.createEmptyChatRoomMessage(String.valueOf(publicChatHallId), 0L);
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(String.valueOf(publicChatHallId), anchor.getTime(), LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.custom, MsgTypeEnum.text})
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // On code 200 the cache is replaced rather than merged and the same page
                        // is posted; any other code is ignored and posts no event.
                        if (code == 200 && messages != null) {
                            messages.clear();
                            messages.addAll(result);
                            PublicChatHallHistoryEvent event = new PublicChatHallHistoryEvent();
                            event.setMessages(result);
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    /**
     * Pulls the page for container.account, not for publicChatHallId. On success the older page
     * is added behind the cached messages. Other codes reach the callback through onFailed or
     * onException.
     */
    public void fetchHistory(Container container, IMMessage anchor, RequestCallback<List<ChatRoomMessage>> callback) {
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(container.account, anchor.getTime(), LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.custom, MsgTypeEnum.text})
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {

                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        if (code == 200 && messages != null) {
                            messages.addAll(result);
                            callback.onSuccess(result);
                        } else if (exception != null) {
                            callback.onException(exception);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
    }

    /**
     * A single timer owned by the manager: a 12-second span that ticks about once a second.
     */
    private CountDownTimer timer = new CountDownTimer(12000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The qualified name writes the manager's field rather than the onTick parameter,
            // which shadows it.
            PublicChatHallDataManager.this.millisUntilFinished = millisUntilFinished;
            EventBus.getDefault().post(new PublicChatHallMsgCountingDownEvent()
                    .setFinish(false)
                    .setMillisUntilFinished(millisUntilFinished));
        }

        @Override
        public void onFinish() {
            // No parameter shadows the field here, so this resets the manager's field to -1.
            millisUntilFinished = -1;
            // The finish event leaves millisUntilFinished at its default of 0; subscribers should
            // check isFinish instead.
            EventBus.getDefault().post(new PublicChatHallMsgCountingDownEvent().setFinish(true));
        }
    };

    public void startCountingDown() {
        timer.start();
        // Set to the full 12000 right away, so readers see a running countdown before the first
        // tick arrives.
        millisUntilFinished = 12000;
    }

    public void setInBlacklist(boolean inBlacklist) {
        this.isInBlacklist = inBlacklist;
    }

    public boolean isInBlacklist() {
        return isInBlacklist;
    }
}
