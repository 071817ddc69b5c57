/*
 * Connects the app's voice rooms to the NetEase IM chat-room and messaging SDK through one
 * singleton, created the first time get() is called. Its constructor subscribes to incoming room
 * messages, kick-outs, room online status and one-to-one messages. The room handlers first drop
 * traffic that belongs to other rooms, then update the shared room state held in AvRoomDataManager
 * (mic seats, members, admins, room info). They republish each outcome either as an integer-coded
 * RoomEvent on one processor or as a message for the screen on a separate subject. Outgoing paths
 * build custom attachments and send them through sendChatRoomMessage or sendMessage as RxJava
 * Singles. A Handler that re-arms itself every minute after joinAvRoom reports presence
 * statistics.
 */
package com.dratavan.xchat_android_core.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.AntiSpamUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.nimlib.sdk.util.api.RequestResult;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.event.FamilyMineEvent;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingFamilyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingTeamAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingVoiceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LeaveModeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyInfo;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgInfo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.exception.AntiSpamHitException;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.share.bean.InAppSharingFamilyInfo;
import com.dratavan.xchat_android_core.share.bean.InAppSharingRoomInfo;
import com.dratavan.xchat_android_core.share.bean.InAppSharingTeamInfo;
import com.dratavan.xchat_android_core.share.bean.InAppSharingVoiceInfo;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.net.util.NetworkUtils;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.log.XLogUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

public final class IMNetEaseManager {

    public static final String ROOM_INTRO_TAG = "[房间介绍]";
    private static final String TAG = "IMNetEaseManager";
    /**
     * 每一天都应该发送房间描述
     */
    public static final String ROOM_ENTER_DAY = "current_day_room_id";

    /**
     * Carries the messages meant for the scrolling message list. It is fed by addMessages and
     * addCloseScreenMessages and read through getChatRoomMsgFlowable. It is created lazily in
     * getChatRoomMsgPublisher.
     */
    private PublishSubject<ChatRoomMessage> msgProcessor;
    /**
     * Single channel for every RoomEvent this class raises. Subscribers tell events apart only by
     * the integer passed to setEvent, so the codes used below (for example 6 for leaving a seat
     * and 9 for taking one) are the contract with them.
     */
    private PublishProcessor<RoomEvent> roomProcessor;
    private PublishProcessor<RelationShipEvent> relationShipProcessor;
    /**
     * Copy of the current user's seat, taken when the room connection reports UNLOGIN or
     * NET_BROKEN. It is handed to subscribers in event 36 once LOGINED arrives. Nothing in this
     * class clears it, so every later LOGINED posts the last copy again.
     */
    public RoomQueueInfo mCacheRoomQueueInfo;

    public static IMNetEaseManager get() {
        return Helper.INSTANCE;
    }

    /**
     * Initialization-on-demand holder. The JVM builds INSTANCE, and so runs every registration in
     * the constructor, when get() first loads this nested class. Class loading guarantees that
     * happens once, without explicit locking.
     */
    private static final class Helper {
        private final static IMNetEaseManager INSTANCE = new IMNetEaseManager();
    }

    /**
     * Only Helper calls this constructor, so each observer is registered exactly once per process.
     * Every registration passes true and none is undone in this class, so the observers live as
     * long as the singleton.
     */
    private IMNetEaseManager() {
        registerInComingRoomMessage();
        registerKickoutEvent();
        registerOnlineStatusChange();
        registerServerMessage();
        registerMessageFilter();
    }

    /**
     * Installs a filter on one-to-one and team messages, where returning true has the SDK filter
     * the message out. A lucky-money "received" tip is hidden unless the current user is its
     * sender or receiver. Example: with current uid 10, a tip with sender 20 and receiver 30 fails
     * both comparisons and is filtered; with receiver 10 it is kept. Every other message returns
     * false and passes.
     */
    private void registerMessageFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(message -> {
            if (message.getMsgType() == MsgTypeEnum.custom) {
                // The cast assumes that every custom message carries a CustomAttachment subclass.
                CustomAttachment entry = (CustomAttachment) message.getAttachment();
                int second = entry.getSecond();
                if (entry.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_LUCKY_MONEY && second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_RECEIVE_LUCKY_MONEY) {
                    LuckyMoneyTipsAttachment luckyMoneyTipsAttachment = (LuckyMoneyTipsAttachment) message.getAttachment();
                    LuckyMoneyInfo luckyMoneyInfo = luckyMoneyTipsAttachment.getLuckyMoneyInfo();
                    //拦截其他人的提示
                    String uid = String.valueOf(AuthModel.get().getCurrentUid());
                    // Both sides are compared as decimal strings, so a match needs the same
                    // numeric value, not the same field type.
                    boolean targetIsRightUid = Objects.equals(uid, String.valueOf(luckyMoneyInfo.getReceiveUid()));
                    boolean senderIsRightUid = Objects.equals(uid, String.valueOf(luckyMoneyInfo.getSenderUid()));
                    if (!targetIsRightUid && !senderIsRightUid) {
                        Log.e(TAG, "registerMessageFilter: ");
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private void registerServerMessage() {
        // Handles incoming non-room messages after IMMessageManager.filterMessage has trimmed the
        // batch. Selected attachments become side effects: a noble opened or expired refreshes the
        // user's room role, family system messages go out on RxBus, and level-ups go out on
        // EventBus.
        Observer<List<IMMessage>> messageObserver = imMessages -> {
            imMessages = IMMessageManager.filterMessage(imMessages);
            for (IMMessage message : imMessages) {
                MsgAttachment attachment = message.getAttachment();
                if (attachment instanceof NobleAttachment) {
                    NobleAttachment nobleAttachment = (NobleAttachment) attachment;
                    if (nobleAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_NOBLE) {
                        int second = nobleAttachment.getSecond();
                        if (second == CustomAttachment.CUSTOM_MESS_SUB_OPENNOBLE || second == CustomAttachment.CUSTOM_MESS_SUB_HADEXPIRE) {
                            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                            // The role refresh only makes sense inside a room. A missing room or a
                            // room id of 0 skips just this message and the loop continues with the
                            // next one.
                            if (roomInfo == null || roomInfo.getRoomId() == 0)
                                continue;
                            //更新身份
                            updateMyRoomRole();
                        }
                    }
                } else if (attachment instanceof CarAttachment) {
                    CarAttachment carAttachment = (CarAttachment) attachment;
                    if (carAttachment.getFirst() == CustomAttachment.CUSTOM_MESS_HEAD_CAR) {
                        int second = carAttachment.getSecond();

                    }
                } else if (attachment instanceof SysMsgAttachment) {
                    ErbanSysMsgInfo erbanSysMsgInfo = ((SysMsgAttachment) attachment).getErbanSysMsgInfo();
                    Map<String, String> map = erbanSysMsgInfo.getParams();
                    // Both keys must be present. familyId is forwarded as text and actionType goes
                    // through ParseUtils.toInt.
                    if (map == null || map.get("familyId") == null || map.get("actionType") == null)
                        continue;
                    RxBus.getInstance().post(new FamilyMineEvent()
                            .setFamilyId(String.valueOf(map.get("familyId")))
                            .setType(ParseUtils.toInt(map.get("actionType"))));
                } else if (attachment instanceof LevelUpAttachment) {
                    LevelUpAttachment levelUpAttachment = (LevelUpAttachment) attachment;
                    // Experience and charm level-ups post different EventBus event types that
                    // carry the same levelName field. Other sub-types of this attachment are
                    // ignored.
                    if (levelUpAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP) {
                        EventBus.getDefault().post(new LevelUpEvent().setLevelName(levelUpAttachment.levelName));
                    } else if (levelUpAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_CHARM_LEVEL_UP) {
                        EventBus.getDefault().post(new CharmLevelUpEvent().setLevelName(levelUpAttachment.levelName));
                    }
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
    }

    /**
     * Republishes the current user's level and headwear data as their chat-room member extension.
     * The chain refetches the user and, if still in a room, builds {uid: {IS_NEW_USER, level
     * fields, headwear fields}}. It then calls updateMyRoomRole with true and the same map as the
     * notification extension. Extensions like this are what the ChatRoomMyRoomRoleUpdated branch
     * of dealChatMessage stores per member.
     */
    private void updateMyRoomRole() {
        final long myUid = AuthModel.get().getCurrentUid();
        // A uid of 0 or less means no user is logged in, so nothing is fetched.
        if (myUid <= 0) {
            return;
        }
        UserModel.get()
                .getUserInfo(myUid, true)
                .flatMap((Function<UserInfo, SingleSource<Object>>) userInfo -> {
                    if (userInfo == null) {
                        return Single.error(new Exception("获取用户的信息字段为空"));
                    }

                    // Room state is read at subscription time, after the user fetch has finished.
                    // If the user left the room in between, the chain ends in an error instead of
                    // an update.
                    return Single.create((SingleOnSubscribe<Object>) emitter -> {
                                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                                if (roomInfo == null || roomInfo.getRoomId() == 0) {
                                    emitter.onError(new Exception("不在房间内或房间信息为空"));
                                    return;
                                }

                                long roomId = roomInfo.getRoomId();
                                UserLevelVo userLevelVo = userInfo.getUserLevelVo();
                                HeadWearInfo headWearInfo = userInfo.getUserHeadwear();

                                ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
                                // The outer map is keyed by the uid as text, so readers can find
                                // the entry by account. chatRoomMemberIn looks it up with
                                // getAccount() in the same way.
                                Map<String, Object> extension = new HashMap<>(1);
                                Map<String, Object> item = new HashMap<>();

                                item.put(UserInfo.IS_NEW_USER, userInfo.isNewUser());

                                if (userLevelVo != null) {
                                    // toMap receives the running map and its return value replaces
                                    // item. Level fields and then headwear fields therefore
                                    // accumulate into one map alongside IS_NEW_USER.
                                    item = userLevelVo.toMap(item);
                                }
                                if (headWearInfo != null) {
                                    item = headWearInfo.toMap(item);
                                }
                                if (item != null && item.size() > 0) {
                                    extension.put(String.valueOf(myUid), item);
                                }

                                update.setExtension(extension);
                                NIMChatRoomSDK
                                        .getChatRoomService()
                                        .updateMyRoomRole(String.valueOf(roomId), update, true, extension);
                            }
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                })
                .subscribe();

    }

    private void registerOnlineStatusChange() {
        Observer<ChatRoomStatusChangeData> onlineStatus = data -> {
            // Every status change of the chat-room connection is handled in
            // dealChatRoomOnlineStatus, which does its own room filtering.
            dealChatRoomOnlineStatus(data);
        };
        NIMChatRoomSDK
                .getChatRoomServiceObserve()
                .observeOnlineStatus(onlineStatus, true);
    }

    private void registerKickoutEvent() {
        // On a kick from the current room, asks the server to register the leave, posts event 2
        // with the kick event, then releases the local room data.
        Observer<ChatRoomKickOutEvent> event = chatRoomKickOutEvent -> {
            // Kicks from the public chat hall or from another room stop here and leave the current
            // room untouched.
            if (filterAnotherChatRoom(chatRoomKickOutEvent))
                return;
            LogUtil.e(TAG, "收到踢人信息");
            final Map<String, Object> extension = chatRoomKickOutEvent.getExtension();
            String targetAccount = null;
            if (extension != null) {
                // The extension's "account" value, when present, travels with event 2. Without an
                // extension it stays null.
                targetAccount = (String) extension.get("account");
            }
            // quitUserRoom is started before release(). The null check reads mCurrentRoomInfo as
            // it stood when the kick arrived.
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                AvRoomModel.get().quitUserRoom().subscribe();
            }
            noticeKickOutChatMember(chatRoomKickOutEvent, targetAccount);
            AvRoomDataManager.get().release();
        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeKickOutEvent(event, true);
    }

    private void registerInComingRoomMessage() {
        Observer<List<ChatRoomMessage>> incomingChatRoomMsg = chatRoomMessages -> {
            // Empty batches are ignored. Any other batch goes to dealChatMessage in arrival order.
            if (CollectionUtils.isEmpty(chatRoomMessages)) {
                return;
            }
            dealChatMessage(chatRoomMessages);

        };
        NIMChatRoomSDK.getChatRoomServiceObserve().observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /**
     * 云信监听
     *
     * @param statusChangeData
     */
    private void dealChatRoomOnlineStatus(ChatRoomStatusChangeData statusChangeData) {
        if (filterAnotherChatRoom(statusChangeData)) {
            return;
        }
        Log.d("RoomOnlineStatus", statusChangeData.status.name());

        final long currentUid = AuthModel.get().getCurrentUid();
        // The order of the tests matters. CONNECTING, UNLOGIN, LOGINING and LOGINED are checked
        // first. Any other status whose wontAutoLogin() is true is only logged. NET_BROKEN is
        // reached only by a status that none of the earlier tests caught.
        if (statusChangeData.status == StatusCode.CONNECTING) {
            XLogUtil.e(TAG, "连接中...");
        } else if (statusChangeData.status == StatusCode.UNLOGIN) {
            int enterErrorCode = NIMChatRoomSDK.getChatRoomService().getEnterErrorCode(statusChangeData.roomId);
            // Error code 13002 only adds an extra log line; the seat caching below runs for every
            // UNLOGIN.
            if (enterErrorCode == 13002) {
                XLogUtil.i(TAG, "聊天室状态异常！");
            }
            XLogUtil.i(TAG, "聊天室在线状态变为UNLOGIN！");
            if (AvRoomDataManager.get().isOnMic(currentUid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(currentUid));
                if (roomQueueInfo == null) {
                    // If the seat lookup finds nothing, the method returns and the previous cache
                    // is left as it was.
                    return;
                }
                // A new RoomQueueInfo holding the same mic info and member is kept. Later changes
                // that replace fields on the live seat, such as mChatRoomMember = null on POLL,
                // therefore leave the cached copy intact.
                mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            }
        } else if (statusChangeData.status == StatusCode.LOGINING) {
            XLogUtil.e(TAG, "登录中...");
        } else if (statusChangeData.status == StatusCode.LOGINED) {
            XLogUtil.e(TAG, "云信聊天室已登录成功");
            // The cache is null if the user has never been seated at a drop; event 36 is posted
            // either way.
            noticeImNetReLogin(mCacheRoomQueueInfo);
        } else if (statusChangeData.status.wontAutoLogin()) {
            XLogUtil.e(TAG, "需要重新登录（被踢或验证信息错误）...");
        } else if (statusChangeData.status == StatusCode.NET_BROKEN) {
            // The capacity of 4 matches the at most four attributes: user_id, net_type, room_id
            // and is_on_mic. room_id is added only while a room is set.
            Map<String, String> attr = new HashMap<>(4);
            attr.put("user_id", String.valueOf(currentUid));
            attr.put("net_type", NetworkUtils.getNetworkType(BasicConfig.INSTANCE.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                attr.put("room_id", String.valueOf(roomInfo.getRoomId()));
            }
            XLogUtil.e(TAG, "网络断开...");
            // is_on_mic is "0" when the user is not seated, "1" when isOnMic is true but no queue
            // entry is found, and "2" when the entry exists. In the last case the entry is also
            // cached for the reconnect event.
            if (AvRoomDataManager.get().isOnMic(currentUid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(currentUid));
                if (roomQueueInfo == null) {
                    attr.put("is_on_mic", "1");
                } else {
                    attr.put("is_on_mic", "2");
                    mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
                }
            } else {
                attr.put("is_on_mic", "0");
            }
            StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext()
                    , StatisticsProtocol.Event.EVENT_LOST_NETWORK
                    , "断网事件", attr);
        }
    }

    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData statusChangeData) {
        // Null events are never filtered. The three overloads differ only in which id they pass:
        // roomId for status and kick events, sessionId for messages.
        return statusChangeData != null && filterAnotherChatRoomInternal(statusChangeData.roomId);
    }

    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent event) {
        return event != null && filterAnotherChatRoomInternal(event.getRoomId());
    }

    private boolean filterAnotherChatRoom(ChatRoomMessage message) {
        return message != null && filterAnotherChatRoomInternal(message.getSessionId());
    }

    /**
     * Returns true for events that belong elsewhere. The public chat hall id always returns true,
     * and with no current room nothing is filtered. Otherwise the ids are compared as strings. On
     * a mismatch the SDK is told to exit that other chat room so its traffic stops, and true is
     * returned when both ids are non-empty. Example: current room 1001, session "1002": room 1002
     * is exited and the event filtered; session "1001": the event is kept.
     */
    private boolean filterAnotherChatRoomInternal(String newRoomID) {
        String publicChatHallId = String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId());
        boolean isHallRoom = Objects.equals(newRoomID, publicChatHallId);
        if (isHallRoom)
            return true;

        //过滤掉不是本房间的事件
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return false;
        }
        String oldRoomID = String.valueOf(roomInfo.getRoomId());
        System.out.println("roomId: " + oldRoomID + ", sessionId: " + newRoomID);
        boolean isOtherRoom = !Objects.equals(oldRoomID, newRoomID);
        if (isOtherRoom) {//在云信服务器上，不止一个房间有消息，需要退出房间解决显示其他房间消息
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(newRoomID);
        }
        return !TextUtils.isEmpty(newRoomID) && !TextUtils.isEmpty(oldRoomID) && isOtherRoom;
    }

    /**
     * 云信房间消息监听
     *
     * @param chatRoomMessages
     */
    private void dealChatMessage(List<ChatRoomMessage> chatRoomMessages) {
        // isGift and isDynamicGift only record which kind of effect appeared in the batch.
        // giftMessages collects every effect message so all of them are handed over together after
        // the loop.
        boolean isGift = false;
        boolean isDynamicGift = false;
        List<ChatRoomMessage> giftMessages = new ArrayList<>();
        for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {
            // Messages from other rooms or the public chat hall are skipped before any state
            // changes.
            if (filterAnotherChatRoom(chatRoomMessage))
                continue;

            if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {
                NotificationAttachment notificationAttachment1 = (NotificationAttachment) chatRoomMessage.getAttachment();
                if (notificationAttachment1 == null) {
                    continue;
                }

                // The branches below read only the first entry of getTargets() and
                // getTargetNicks(). A notification naming several members therefore acts on the
                // first one alone.
                if (notificationAttachment1.getType() == NotificationType.ChatRoomQueueChange) {
                    chatRoomQueueChangeNotice(chatRoomMessage);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomInfoUpdated) {
                    chatRoomInfoUpdate(chatRoomMessage);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomMemberIn) {
                    // The introduction tip is produced synchronously, before the asynchronous
                    // member lookup in chatRoomMemberIn. It can therefore appear ahead of the
                    // entry message itself.
                    sendDescMessage(chatRoomMessage);

                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) notificationAttachment1;
                    String account = attachment.getTargets().get(0);
                    String nickname = attachment.getTargetNicks().get(0);
                    chatRoomMemberIn(account, chatRoomMessage, nickname);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomMemberExit) {
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) notificationAttachment1;
                    String account = attachment.getTargets().get(0);
                    chatRoomMemberExit(account);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomManagerAdd) {
                    ChatRoomNotificationAttachment expandNotice = (ChatRoomNotificationAttachment) notificationAttachment1;
                    String accounts = expandNotice.getTargets().get(0);
                    addManagerMember(accounts);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomManagerRemove) {
                    ChatRoomNotificationAttachment expandNotice = (ChatRoomNotificationAttachment) notificationAttachment1;
                    String accounts = expandNotice.getTargets().get(0);
                    removeManagerMember(accounts);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomMemberBlackAdd) {
                    ChatRoomNotificationAttachment expandNotice = (ChatRoomNotificationAttachment) notificationAttachment1;
                    String chatMember = expandNotice.getTargets().get(0);
                    noticeChatMemberBlackAdd(chatMember);
                } else if (notificationAttachment1.getType() == NotificationType.ChatRoomMyRoomRoleUpdated) {
                    // 更新用户成员角色
                    Map<String, Object> extension = null;
                    ChatRoomMessageExtension messageExtension = chatRoomMessage.getChatRoomMessageExtension();
                    // 接收队列回调
                    if (notificationAttachment1 instanceof ChatRoomQueueChangeAttachment) {
                        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) notificationAttachment1;
                        extension = attachment.getExtension();
                    }
                    // 接收成员回调
                    if (extension == null && messageExtension != null) {
                        extension = messageExtension.getSenderExtension();
                    }

                    if (extension != null) {
                        // The extension is stored under the sender's account, the member whose
                        // role changed, and event 50 then tells subscribers to refresh the seat
                        // display.
                        AvRoomDataManager.get().updateQueueChatRoomMemberExtension(chatRoomMessage.getFromAccount(), extension);
                        noticeQueueMemberInfoUpdate();
                    }
                }
            } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
                MsgAttachment attachment1 = chatRoomMessage.getAttachment();
                if (attachment1 == null)
                    continue;
                CustomAttachment customAttachment = (CustomAttachment) chatRoomMessage.getAttachment();

                // These header types are echoed to the message list before the type-specific
                // handling below. addMessages still drops kick and blacklist messages whose
                // targetNick is empty, through checkNoNeedMsg.
                if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT
                        || customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                    addMessages(chatRoomMessage);
                }
                Logger.i("自定义消息:" + customAttachment);
                int second = customAttachment.getSecond();
                switch (customAttachment.getFirst()) {
                    // Gift and multi-gift messages are only collected here. Their effects are
                    // triggered together after the loop.
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT:
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT:
                        //礼物特效
                        giftMessages.add(chatRoomMessage);
                        isGift = true;
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE:
                        //动态礼物特效
                        giftMessages.add(chatRoomMessage);
                        isDynamicGift = true;
                        break;
                    case CustomAttachment.CUSTOM_MESS_HEAD_CAR://座驾
                        CarAttachment carAttachment = (CarAttachment) attachment1;
                        // Only the enter-room sub-type of a car message raises event 51; other car
                        // sub-types are ignored.
                        if (second == CustomAttachment.CUSTOM_MESS_SUB_CAR_ENTER_ROOM) {
                            //进场提示
                            noticeCarMemberIn(carAttachment);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE://房间消息
                        RoomQueueMsgAttachment attachment = (RoomQueueMsgAttachment) attachment1;
                        long uid = AuthModel.get().getCurrentUid();
                        // Invites and kicks act only for the user named in attachment.uid.
                        // Example: with attachment.uid "42" and current uid 42, an invite posts
                        // event 5, and a kick posts event 4 with the user's own seat from
                        // getMicPosition. A kick message is shown to everyone in the room.
                        if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE) {
                            //被邀请上麦
                            if (Objects.equals(attachment.uid, String.valueOf(uid))) {
                                noticeInviteUpMic(attachment.micPosition, attachment.uid);
                            }
                        } else if (customAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK) {
                            //被踢下麦
                            if (Objects.equals(attachment.uid, String.valueOf(uid))) {
                                noticeKickDownMic(AvRoomDataManager.get().getMicPosition(uid));
                            }
                            addMessages(chatRoomMessage);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC:
                        // 点击、接收魔法表情信息
                        MagicModel.get().getLocalMagicList().subscribe();
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                            // 点击单人魔法表情
                            noticeReceivedSingleMagic((MagicAttachment) attachment1);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                            // 点击全麦魔法表情
                            noticeReceivedAllMicMagic((MagicAllMicAttachment) attachment1);
                        }
                        // 处理魔法表情接送魔法礼物特效
                        MagicModel.get().handleMagicGiftValue(customAttachment);
                        break;
                    case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC://白名单黑名单
                        // Kick-from-room and add-to-blacklist messages each post their event with
                        // the attachment. The message itself was already shown by the header check
                        // above.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) {
                            noticeReceivedKickRoom((RoomQueueMsgAttachment) attachment1);
                        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) {
                            noticeReceivedAddBlack((RoomQueueMsgAttachment) attachment1);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO:
                        //修改房间音频质量
                        if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO && AvRoomDataManager.get().mCurrentRoomInfo != null
                                && AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                            addMessages(chatRoomMessage);
                        } else if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT) {
                            //礼物特效开关
                            if (!AvRoomDataManager.get().mIsNeedGiftEffect) {//关
                                // The tip is built locally and never sent; its text is set again
                                // through setContent for display.
                                ChatRoomMessage closeGift = ChatRoomMessageBuilder.createTipMessage("礼物特效");
                                closeGift.setContent("礼物特效");
                                addMessages(closeGift);
                            }
                        } else {
                            noticeUpdateRoomInfo(((CustomAttachment) attachment1));
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_DRAGON_BAR:
                        // The start sub-type posts event 45 without showing the message. The three
                        // numbered sub-types are shown first and then posted with their own event
                        // codes.
                        if (second == CustomAttachment.CUSTOM_MSG_DRAGON_BAR_START) {
                            noticeDragonBarStart(chatRoomMessage, 45);
                        } else if (second == 252) {
                            //增加龙舟进度
                            addMessages(chatRoomMessage);
                            noticeDragonBarStart(chatRoomMessage, 46);
                        } else if (second == 253) {
                            //龙舟获胜
                            addMessages(chatRoomMessage);
                            noticeDragonBarStart(chatRoomMessage, 48);
                        } else if (second == 254) {
                            //更新排行
                            addMessages(chatRoomMessage);
                            noticeDragonBarStart(chatRoomMessage, 45);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_BOX:
                        // Sub-types differ in whether the message is shown, posted as an event, or
                        // both. BOX_ME and BOX_ALL_GIFT act only when the attachment uid is the
                        // current user. BOX_SEND_GIFT is also queued with the gift effects, like
                        // an ordinary gift.
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_ME:
                                RoomBoxPrizeAttachment prizeAttachment = (RoomBoxPrizeAttachment) chatRoomMessage.getAttachment();
                                if (AuthModel.get().getCurrentUid() == prizeAttachment.getUid()) {
                                    addMessages(chatRoomMessage);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_IN_ROOM:
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_ROOM:
                                addMessages(chatRoomMessage);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_ROOM_NOTIFY:
                                addMessages(chatRoomMessage);
                                noticeBox(chatRoomMessage);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_ALL_GIFT:
                                RoomBoxGiftAttachment boxGiftAttachment = (RoomBoxGiftAttachment) chatRoomMessage.getAttachment();
                                if (AuthModel.get().getCurrentUid() == boxGiftAttachment.getUid()) {
                                    noticeBoxGift(chatRoomMessage);
                                }
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_SEND_GIFT:
                                addMessages(chatRoomMessage);
                                giftMessages.add(chatRoomMessage);
                                isGift = true;
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_START:
                                addMessages(chatRoomMessage);
                                noticeBoxCritAct(chatRoomMessage, 60);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_END:
                                noticeBoxCritAct(chatRoomMessage, 61);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_WIN:
                                addMessages(chatRoomMessage);
                                noticeBoxCritAct(chatRoomMessage, 62);
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_ROOM_GIFT_VALUE://房间礼物爆表更新
                        // Only the sync sub-type, carried by a RoomGiftValueAttachment with a
                        // non-null value, updates GiftValueMrg.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_GIFT_VALUE_SYNC) {
                            if (attachment1 instanceof RoomGiftValueAttachment) {
                                RoomGiftValueAttachment giftValueAttachment = (RoomGiftValueAttachment) attachment1;
                                if (giftValueAttachment.getRoomGiftValue() != null) {
                                    GiftValueMrg.get().updateRoomGiftValue(giftValueAttachment.getRoomGiftValue(), true);
                                }
                            }
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_LEAVE_MODE://房间隐身状态
                        // Received leave-mode notices go through sendLeaveModeEvent, the same path
                        // leaveModeMessage uses locally for the sender.
                        if (second == CustomAttachment.CUSTOM_MSG_LEAVE_MODE_NOTICE) {
                            LeaveModeAttachment leaveModeMessage = (LeaveModeAttachment) chatRoomMessage.getAttachment();
                            sendLeaveModeEvent(leaveModeMessage.nick, leaveModeMessage.gender, leaveModeMessage.avatar);
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_FORTUNE_CAT:
                        // Start and end of this activity are shown and posted; the win sub-type is
                        // only posted as event 65.
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_START:
                                addMessages(chatRoomMessage);
                                noticeBoxCatAct(chatRoomMessage, 63);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_END:
                                addMessages(chatRoomMessage);
                                noticeBoxCatAct(chatRoomMessage, 64);
                                break;
                            case CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_WIN:
                                noticeBoxCatAct(chatRoomMessage, 65);
                                break;
                            default:
                                break;
                        }
                        break;
                    case CustomAttachment.CUSTOM_MSG_BLIND_DATE:
                        switch (second) {
                            case CustomAttachment.CUSTOM_MSG_BLIND_DATE_END:
                                noticeBoxCatAct(chatRoomMessage, 71);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                // Plain text messages are always queued for the list, subject to the close-screen
                // and checkNoNeedMsg rules in addMessages.
                addMessages(chatRoomMessage);
            }
        }

        // Dynamic faces take precedence. If the batch held any face message, the whole list,
        // ordinary gifts included, goes to DynamicFaceModel and GiftModel gets nothing. Example:
        // one gift plus one face goes entirely to DynamicFaceModel; two gifts with no face go to
        // GiftModel.
        if (isDynamicGift) {
            DynamicFaceModel.get().onReceiveChatRoomMessages(giftMessages);
        } else if (isGift) {
            GiftModel.get().onReceiveChatRoomMessages(giftMessages);
        }

    }

    private void addRobotWelcome(String nick) {
        // The welcome is a locally built custom tip that is shown but never sent. Without a
        // current room, getRoomId() decides which session id the message carries.
        if (AvRoomDataManager.get().openRobot()) {
            RoomTipAttachment tipAttachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ROBOT_WELCOME);
            tipAttachment.setNick(nick);
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(AvRoomDataManager.get().getRoomId() + "", tipAttachment);
            addMessages(message);
        }
    }


    /**
     * 更新盒子猫猫活动
     *
     * @param chatRoomMessage
     */
    private void noticeBoxCatAct(ChatRoomMessage chatRoomMessage, int event) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(event)
                .setChatRoomMessage(chatRoomMessage));
    }

    private void noticeReceivedKickRoom(RoomQueueMsgAttachment attachment) {
        RoomEvent roomEvent = new RoomEvent();
        getChatRoomEventObservable().onNext(roomEvent
                .setEvent(64)
                .setQueueMsgAttachment(attachment));
    }

    private void noticeReceivedAddBlack(RoomQueueMsgAttachment attachment) {
        RoomEvent roomEvent = new RoomEvent();
        getChatRoomEventObservable().onNext(roomEvent
                .setEvent(64)
                .setQueueMsgAttachment(attachment));
    }

    @SuppressLint("CheckResult")
    private void chatRoomMemberIn(final String account, final ChatRoomMessage chatRoomMessage, final String nickname) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts)
                .subscribe((chatRoomMembers, throwable) -> {
                    // A failed lookup also lands here, because RxJava passes a null list together
                    // with the error. The entry message is still shown, but member state, event 34
                    // and the robot welcome are skipped.
                    if (CollectionUtils.isEmpty(chatRoomMembers)) {
                        addMessagesImmediately(needToHideEnterMessage(chatRoomMessage) ? null : chatRoomMessage);
                        return;
                    }
                    ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
                    int fromType = 0;
                    String workAuthor = "";
                    AvRoomDataManager.get().addMember(chatRoomMember);
                    if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                        addManagerMember(chatRoomMember);
                    }
                    noticeRoomMemberChange(true, account);

                    //接收成员回调
                    Map<String, Object> extension = chatRoomMember.getExtension();
                    // A member without an extension gets the placeholder {account: {}}, so the
                    // block below still runs and writes fromType 0 and workAuthor "". Example:
                    // extension {"42": {"fromType": 3}} for account 42 gives fromType 3 and
                    // workAuthor "".
                    if (extension == null) {
                        extension = new HashMap<>();
                        extension.put(chatRoomMember.getAccount(), new HashMap());
                    }
                    Object map = extension.get(chatRoomMember.getAccount());
                    if (map instanceof Map) {
                        if (((Map) map).containsKey("fromType")) {
                            // The (int) cast expects fromType to be stored as an Integer, and
                            // workAuthor as a String.
                            fromType = (int) ((Map) map).get("fromType");
                        }
                        if (((Map) map).containsKey("workAuthor")) {
                            workAuthor = (String) ((Map) map).get("workAuthor");
                        }

                        Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
                        if (remoteExtension == null) {
                            remoteExtension = new HashMap<>();
                        }
                        remoteExtension.put("fromType", fromType);
                        remoteExtension.put("workAuthor", workAuthor);
                        chatRoomMessage.setRemoteExtension(remoteExtension);
                    }

                    addMessagesImmediately(needToHideEnterMessage(chatRoomMessage) ? null : chatRoomMessage);
                    addRobotWelcome(nickname);
                });
    }

    /**
     * Applies a member leaving. It frees their seat, removes them from the all-member list and,
     * for admins, from the admin list, then posts event 35. account must parse as a long, because
     * it is passed through Long.valueOf for the isOnMic check.
     */
    private void chatRoomMemberExit(String account) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        ListIterator<ChatRoomMember> listIterator;
        //处理下麦相关
        if (AvRoomDataManager.get().isOnMic(Long.valueOf(account))) {
            SparseArray<RoomQueueInfo> roomQueueInfoSparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
            int size = roomQueueInfoSparseArray.size();
            // Only the first seat holding the account is cleared. noticeDownMic then posts event 6
            // with that seat's key and updates GiftValueMrg.
            for (int i = 0; i < size; i++) {
                RoomQueueInfo roomQueueInfo = roomQueueInfoSparseArray.valueAt(i);
                if (roomQueueInfo.mChatRoomMember != null) {
                    if (Objects.equals(roomQueueInfo.mChatRoomMember.getAccount(), account)) {
                        roomQueueInfo.mChatRoomMember = null;
                        noticeDownMic(String.valueOf(roomQueueInfoSparseArray.keyAt(i)), account);
                        break;
                    }
                }
            }
        }
        //是否是管理员退出房间
        ChatRoomMember chatRoomMember = null;
        boolean isAdmin = false;
        // The iterator's remove() drops every entry with this account during the scan without a
        // ConcurrentModificationException. The last match becomes chatRoomMember, and isAdmin
        // stays true once any match was ADMIN.
        listIterator = AvRoomDataManager.get().mRoomAllMemberList.listIterator();
        while (listIterator.hasNext()) {
            ChatRoomMember member = listIterator.next();
            if (Objects.equals(member.getAccount(), account)) {
                chatRoomMember = member;
                if (chatRoomMember.getMemberType() == MemberType.ADMIN) {
                    isAdmin = true;
                }
                listIterator.remove();
            }
        }
        if (isAdmin) {
            removeManagerMember(chatRoomMember);
        }
        noticeRoomMemberChange(false, account);
    }

    private void roomQueueMicUpdate(Map<String, Object> extension, Gson gson) {
        //麦位更新
        String micInfo = (String) extension.get("micInfo");
        LogUtil.e("micInfo" + micInfo);
        if (!TextUtils.isEmpty(micInfo)) {
            final RoomMicInfo roomMicInfo = gson.fromJson(micInfo, RoomMicInfo.class);
            if (roomMicInfo != null) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(roomMicInfo.getPosition());
                if (roomQueueInfo != null) {
                    roomQueueInfo.mRoomMicInfo = roomMicInfo;
                    // When the owner sits on the updated seat, the engine role is set to 1. The
                    // owner is muted if opening the mic is not wanted or the seat is now muted.
                    if (roomQueueInfo.mChatRoomMember != null && AvRoomDataManager.get().isOwner(roomQueueInfo.mChatRoomMember.getAccount())) {
                        //重新设置推流方式
                        RtcEngineManager.get().setRole(1);
                        RtcEngineManager.get().setMute(!AvRoomDataManager.get().mIsNeedOpenMic || roomQueueInfo.mRoomMicInfo.isMicMute());
                    }
                    // The posted position is one higher than the seat key: seat 3 goes out as 4.
                    // roomQueueAllMicUpdate posts 0 for a change that covers every seat.
                    noticeMicPosStateChange(roomMicInfo.getPosition() + 1, roomQueueInfo);
                }
            }
        }
    }

    private void roomQueueAllMicUpdate(Map<String, Object> extension, Gson gson) {
        String micInfoList = (String) extension.get("micInfo");
        if (!TextUtils.isEmpty(micInfoList)) {
            LogUtil.e("所有坑位信息" + micInfoList);
            // micInfo here is a JSON object whose keys are seat numbers and whose values are
            // themselves JSON strings, for example {"0":"{...}","1":"{...}"}. Each value is parsed
            // a second time into RoomMicInfo. Keys must be decimal integers, and keys with no seat
            // entry are skipped.
            Map<String, String> roomMicInfoMap = gson.fromJson(micInfoList, new TypeToken<Map<String, String>>() {
            }.getType());
            for (Map.Entry<String, String> entry : roomMicInfoMap.entrySet()) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.valueOf(entry.getKey()));
                if (roomQueueInfo != null) {
                    roomQueueInfo.mRoomMicInfo = gson.fromJson(entry.getValue(), RoomMicInfo.class);
                }

            }
            // A single event with position 0 and an empty RoomQueueInfo tells subscribers to
            // refresh every seat.
            noticeMicPosStateChange(0, new RoomQueueInfo(null, null));
        }
    }


    private void chatRoomInfoUpdate(ChatRoomMessage chatRoomMessage) {
        //麦位或房间信息变化
        ChatRoomNotificationAttachment attachment2 = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
        Map<String, Object> extension = attachment2.getExtension();
        if (extension != null) {
            Gson gson = new Gson();
            // The (int) cast requires "type" to be present as an Integer. Values other than 1, 2
            // and 3 are ignored. One Gson instance serves whichever helper runs.
            int type = (int) extension.get("type");
            if (type == 2) {
                //麦位更新
                roomQueueMicUpdate(extension, gson);
            } else if (type == 1) {
                //房间信息更新
                roomInfoUpdate(extension, gson);
            } else if (type == 3) {
                //更新所有坑位信息
                LogUtil.e("房间信息更新3" + extension.toString());
                roomQueueAllMicUpdate(extension, gson);
            }
        }
    }

    private void roomInfoUpdate(Map<String, Object> extension, Gson gson) {
        //房间信息更新
        String roomInfo = (String) extension.get("roomInfo");
        LogUtil.e(roomInfo);
        if (!TextUtils.isEmpty(roomInfo)) {
            // The parsed RoomInfo replaces mCurrentRoomInfo outright, so any field missing from
            // the JSON keeps Gson's default in the stored room instead of its previous value.
            RoomInfo roomInfo1 = gson.fromJson(roomInfo, RoomInfo.class);
            if (roomInfo1 != null) {
                AvRoomDataManager.get().mCurrentRoomInfo = roomInfo1;
                noticeRoomInfoUpdate(roomInfo1);
            }
        }

    }

    private void chatRoomQueueChangeNotice(ChatRoomMessage chatRoomMessage) {
        //麦位队列情况更新
        ChatRoomQueueChangeAttachment attachment = (ChatRoomQueueChangeAttachment) chatRoomMessage.getAttachment();
        final String content = attachment.getContent();
        final String position = attachment.getKey();
        // POLL and OFFER map to removing and seating a member; other change types are ignored. The
        // queue key is the seat number. For OFFER, the content is the member JSON read by
        // parseChatRoomMember, and getChatRoomMessageExtension() must not be null.
        switch (attachment.getChatRoomQueueChangeType()) {
            case POLL://下麦里面会处理
                downMicroQueue(position);
                break;
            case OFFER://上麦
                upMicroQueue(content, position, chatRoomMessage.getChatRoomMessageExtension().getSenderExtension());
                break;
        }
    }

    /**
     * Meant to be called after entering a room. It posts event 1, restarts the one-minute
     * statistics loop, reports the entry to the server and starts the statistics timers.
     */
    public void joinAvRoom() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

        noticeEnterMessages();
        //每分钟发送一条统计
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000 * 60);

        if (roomInfo != null) {
            long uid = AuthModel.get().getCurrentUid();
            AvRoomModel.get()
                    .userRoomIn(String.valueOf(uid), roomInfo.getUid())
                    .subscribe(new BiConsumer<ServiceResult<RoomInfo>, Throwable>() {
                        @Override
                        public void accept(ServiceResult<RoomInfo> roomInfoServiceResult, Throwable throwable) throws Exception {
                            // The server report is fire-and-forget: a failure is only logged and
                            // does not affect the join.
                            if (throwable != null)
                                LogUtil.e(TAG, "userroomin", throwable);
                        }
                    });

            // When the current user owns the room, the open-room event is started twice with
            // different labels: once here and once just below.
            if (roomInfo.getUid() == uid)
                StatisticManager.Instance().onEventStart(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_OPENROOM, "开房");
        }
        StatisticManager.Instance().onEventStart(BasicConfig.INSTANCE.getAppContext(), StatisticsProtocol.Event.EVENT_OPENROOM, "进入房间");
    }

    public ChatRoomMessage getFirstMessageContent() {
        // Builds a local tip message with a fixed notice and returns it to the caller; nothing is
        // sent.
        ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("Lumo语音工作人员不会要求您提供个人信息，Lumo倡导绿色聊天，聊天内容包含任何违法，低俗，暴力，欺诈等不良信息，Lumo官方将采取封号处理。");
        message.setContent("Lumo语音工作人员不会要求您提供个人信息，Lumo倡导绿色聊天，聊天内容包含任何违法，低俗，暴力，欺诈等不良信息，Lumo官方将采取封号处理。");
        return message;
    }


    /**
     * Returns true for messages the list should drop: null, or a kick or blacklist message whose
     * targetNick is "". Only getSecond() is compared, so the cast assumes any custom attachment
     * with one of these three sub-types is a RoomQueueMsgAttachment. Example: a kick with
     * targetNick "" is dropped; with targetNick "abc" it is kept.
     */
    private boolean checkNoNeedMsg(ChatRoomMessage message) {
        if (message == null) {
            return true;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if ((attachment.getSecond() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK
                    || attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM
                    || attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK)
                    && Objects.equals("", ((RoomQueueMsgAttachment) attachment).targetNick)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 添加非上下麦的提示的信息等在聊天室显示,马上显示
     *
     * @param chatRoomMessage
     */
    public void addMessagesImmediately(ChatRoomMessage chatRoomMessage) {
        // Delivered as event 3 on the room event processor, unlike addMessages, which uses the
        // message subject. Both drop everything while the room has its screen closed
        // (isCloseScreen) and both apply checkNoNeedMsg.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            boolean isMute = AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
            if (isMute)//在静音的状态下不收任何消息
                return;
        }

        if (checkNoNeedMsg(chatRoomMessage))
            return;
        noticeReceiverMessageImmediately(chatRoomMessage);
    }

    /**
     * 添加非上下麦的提示的信息等在聊天室显示
     *
     * @param chatRoomMessage
     */
    public void addMessages(ChatRoomMessage chatRoomMessage) {
        // With no current room the close-screen test is skipped and only checkNoNeedMsg can drop
        // the message.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            boolean isMute = AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
            if (isMute)//在静音的状态下不收任何消息
                return;
        }

        if (checkNoNeedMsg(chatRoomMessage))
            return;

        noticeReceiverMessage(chatRoomMessage);
    }

    public void addCloseScreenMessages(ChatRoomMessage chatRoomMessage) {
        // Skips both the close-screen check and checkNoNeedMsg, so these messages still reach the
        // list while the screen is closed.
        noticeReceiverMessage(chatRoomMessage);
    }

    public Flowable<ChatRoomMessage> getChatRoomMsgFlowable() {
        // Each call wraps the shared subject in a new Flowable. Subscribers see only messages
        // posted after they subscribe. The BUFFER strategy plus onBackpressureBuffer keep every
        // message queued when the main thread falls behind.
        return getChatRoomMsgPublisher()
                .toFlowable(BackpressureStrategy.BUFFER)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private PublishSubject<ChatRoomMessage> getChatRoomMsgPublisher() {
        // Double-checked lazy creation under the class lock, which the other two processor getters
        // share.
        if (msgProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (msgProcessor == null) {
                    msgProcessor = PublishSubject.create();
                    msgProcessor.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return msgProcessor;
    }

    public PublishProcessor<RelationShipEvent> getRelationShipEventObservable() {
        if (relationShipProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (relationShipProcessor == null) {
                    relationShipProcessor = PublishProcessor.create();
                    relationShipProcessor.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return relationShipProcessor;
    }

    /**
     * Publishers call onNext straight on this processor, so each subscriber receives events on the
     * posting thread unless it adds its own observeOn.
     */
    public PublishProcessor<RoomEvent> getChatRoomEventObservable() {
        if (roomProcessor == null) {
            synchronized (IMNetEaseManager.class) {
                if (roomProcessor == null) {
                    roomProcessor = PublishProcessor.create();
                    roomProcessor.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
                }
            }
        }

        return roomProcessor;
    }

    /**
     * Static shortcut so other classes can raise a RoomEvent without holding the instance.
     */
    public static void postRoomEvent(RoomEvent event) {
        get().getChatRoomEventObservable().onNext(event);
    }

    /**
     * 发送房间提示消息
     */
    public Single<ChatRoomMessage> sendChatRoomTipMsg(long targetUid, int type) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Both users must already be in UserModel's cache; no fetch is made. An uncached sender or
        // target, or no current room, yields an error Single.
        UserInfo targetInfo = UserModel.get().getCacheUserInfoByUid(targetUid);
        long uid = AuthModel.get().getCurrentUid();
        UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
        if (roomInfo == null || targetInfo == null || userInfo == null) {
            return Single.error(new Exception("roomInfo or userInfo or myUserInfo is null !"));
        }

        RoomTipAttachment tipAttachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, type);
        tipAttachment.setUid(uid);
        tipAttachment.setNick(userInfo.getNick());
        tipAttachment.setTargetUid(targetUid);
        tipAttachment.setTargetNick(targetInfo.getNick());
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomInfo.getRoomId() + "", tipAttachment);
        return sendChatRoomMessage(message, false);
    }

    public Single<ChatRoomMessage> sendTextMsg(long roomId, String msg) {
        // Whitespace-only text is rejected like empty text: "  " trims to "" and becomes an
        // ErrorThrowable.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
            return Single.error(new ErrorThrowable("message == null !!!"));
        }

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(roomId), msg);
        // A local sensitive-word hit posts AntiSpamEvent for the UI and errors with
        // AntiSpamHitException without contacting the SDK.
        if (AntiSpamUtil.checkLocalAntiSpam(message)) {
            //检测到敏感词，通知
            EventBus.getDefault().post(new AntiSpamEvent());
            return Single.error(new AntiSpamHitException("检测到敏感词，需要过滤，不能发送"));
        }
        return sendChatRoomMessage(message, false);
    }

    private void downMicroQueue(String position) {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        // An empty position is ignored. Otherwise it must be a decimal integer, because
        // Integer.parseInt throws on anything else.
        if (!TextUtils.isEmpty(position)) {
            if (map == null) {
                return;
            }

            RoomQueueInfo roomQueueInfo = map.get(Integer.parseInt(position));
            if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                String account = roomQueueInfo.mChatRoomMember.getAccount();
                // When the owner leaves a seat, any running countdown is stopped and the engine
                // role switches to 2 before the seat is cleared.
                if (AvRoomDataManager.get().isOwner(account)) {
                    //重新设置推流方式
                    if (AvRoomDataManager.get().isStartCountdown()) {
                        AvRoomModel.get().stopCountdown().subscribe();
                    }
                    RtcEngineManager.get().setRole(2);
                }
                // The member is cleared before noticeDownMic, so subscribers of event 6 already
                // see the seat empty.
                roomQueueInfo.mChatRoomMember = null;
                noticeDownMic(position, account);
            }
        }
    }

    /**
     * Seats a member from an OFFER; synchronized keeps two OFFERs from interleaving their seat
     * moves. Steps: build the member from content, clear that account from any seat it held, reset
     * remote mute for each seat's member, and post event 37 if a different account is displaced.
     * It then stores the member with the sender extension, adjusts the engine role and mute, and
     * posts event 9.
     */
    private synchronized void upMicroQueue(String content, String position, Map<String, Object> extension) {
        SparseArray<RoomQueueInfo> map = AvRoomDataManager.get().mMicQueueMemberMap;
        if (!TextUtils.isEmpty(content)) {
            // content must be a JSON object and position a decimal integer; the parse calls throw
            // otherwise.
            JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
            if (jsonObject != null) {
                String account = null;
                int micPosition = Integer.parseInt(position);
                RoomQueueInfo roomQueueInfo = map.get(micPosition);
                if (roomQueueInfo == null) {
                    return;
                }
                ChatRoomMember member = parseChatRoomMember(jsonObject, roomQueueInfo);
                int size = map.size();
                if (size > 0) {
                    // A member who moves is removed from the old seat here without a down-mic
                    // event. Example: if account 42 sat at seat 1 and now takes seat 3, seat 1 is
                    // emptied silently and seat 3 receives event 9.
                    for (int i = 0; i < size; i++) {
                        RoomQueueInfo roomQueueInfo1 = map.valueAt(i);
                        if (roomQueueInfo1.mChatRoomMember != null) {
                            if (Objects.equals(roomQueueInfo1.mChatRoomMember.getAccount(), member.getAccount())) {
                                roomQueueInfo1.mChatRoomMember = null;
                            }
                        }
                        RtcEngineManager.get().setRemoteMute(roomQueueInfo1.mChatRoomMember, false);
                    }
                }
                // lastRoomQueueInfo is the same seat object as roomQueueInfo, read after the loop.
                // If the arriving account already sat here, the loop has emptied the seat, so no
                // displacement event 37 is posted.
                RoomQueueInfo lastRoomQueueInfo = map.get(micPosition);
                if (lastRoomQueueInfo != null) {
                    if (lastRoomQueueInfo.mChatRoomMember != null) {
                        ChatRoomMember chatRoomMember = lastRoomQueueInfo.mChatRoomMember;
                        boolean isOtherMember = !Objects.equals(chatRoomMember.getAccount(), member.getAccount());
                        if (isOtherMember) {
                            noticeDownCrowdedMic(micPosition, chatRoomMember.getAccount());
                        }
                    }
                }

                member.setExtension(extension);
                roomQueueInfo.mChatRoomMember = member;
                account = member.getAccount();

                RtcEngineManager.get().setRemoteMute(roomQueueInfo.mChatRoomMember, false);
                // Unless the owner holds a seat the role is set to 2. Seating the owner then
                // overrides it with 1 just below.
                if (!AvRoomDataManager.get().isOwnerOnMic()) {
                    RtcEngineManager.get().setRole(2);
                }
                if (AvRoomDataManager.get().isOwner(account)) {
                    //重新设置推流方式
                    RtcEngineManager.get().setRole(1);
                    //判断是否第一次开麦,房主第一次上麦是关闭麦的
                    if (!AvRoomDataManager.get().mIsNeedOpenMic || roomQueueInfo.mRoomMicInfo.isMicMute()) {
                        RtcEngineManager.get().setMute(true);
                    }
                }
                noticeUpMic(Integer.parseInt(position), account);
            }
        } else {
            // An OFFER with empty content only sets role 2 and changes no seat.
            RtcEngineManager.get().setRole(2);
        }
    }

    @NonNull
    private ChatRoomMember parseChatRoomMember(JsonObject jsonObject, RoomQueueInfo roomQueueInfo) {
        ChatRoomMember member = new ChatRoomMember();
        if (jsonObject.has("uid")) {
            member.setAccount(String.valueOf(jsonObject.get("uid").getAsInt()));
        }
        if (jsonObject.has("nick")) {
            member.setNick(jsonObject.get("nick").getAsString());
        }
        if (jsonObject.has("avatar")) {
            member.setAvatar(jsonObject.get("avatar").getAsString());
        }
        if (jsonObject.has("gender")) {
            roomQueueInfo.gender = jsonObject.get("gender").getAsInt();
        }
        return member;
    }

    /**
     * 根据用户id查询用户信息
     */
    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<String> list) {
        // The room id is read when the Single is subscribed, not when it is built, so the lookup
        // targets whatever room is current at that moment. It errors with no current room or an
        // empty list, with an "error code" message on SDK failure, or with the SDK exception.
        // Results arrive on the main thread.
        return Single.create((SingleOnSubscribe<List<ChatRoomMember>>) emitter -> {
            final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;//房间发消息是roominfo.getRoomId
            if (roomInfo == null || CollectionUtils.isEmpty(list)) {
                emitter.onError(new IllegalArgumentException("RoomInfo is null or accounts is null"));
                return;
            }

            NIMChatRoomSDK.getChatRoomService()
                    .fetchRoomMembersByIds(String.valueOf(roomInfo.getRoomId()), list)
                    .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                        @Override
                        public void onSuccess(List<ChatRoomMember> param) {
                            emitter.onSuccess(param);
                        }

                        @Override
                        public void onFailed(int code) {
                            emitter.onError(new Exception("错误码: " + code));
                        }

                        @Override
                        public void onException(Throwable exception) {
                            emitter.onError(exception);
                        }
                    });
        })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void addManagerMember(ChatRoomMember chatRoomMember) {
        AvRoomDataManager.get().addAdminMember(chatRoomMember);
    }

    /**
     * Fetches the member, adds them to the admin list, refreshes mOwnerMember if they are the
     * owner, and posts event 11. An empty result or a failed fetch does nothing, not even the
     * event.
     */
    private void addManagerMember(String account) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(new BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> chatRoomMembers, Throwable throwable) throws Exception {
                if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                    ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
                    addManagerMember(chatRoomMember);
                    if (AvRoomDataManager.get().isOwner(chatRoomMember.getAccount())) {
                        AvRoomDataManager.get().mOwnerMember = chatRoomMember;
                    }
                    noticeManagerChange(true, account);
                }
            }
        });
    }

    /**
     * An empty account returns at once. Otherwise it mirrors the add path: fetch, refresh
     * mOwnerMember for the owner, drop from the admin list, post event 12.
     */
    private void removeManagerMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        fetchRoomMembersByIds(accounts).subscribe(new BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> chatRoomMembers, Throwable throwable) throws Exception {
                if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                    ChatRoomMember chatRoomMember = chatRoomMembers.get(0);
                    if (AvRoomDataManager.get().isOwner(chatRoomMember.getAccount())) {
                        AvRoomDataManager.get().mOwnerMember = chatRoomMember;
                    }
                    removeManagerMember(chatRoomMember);
                    noticeManagerChange(false, account);
                }
            }
        });
    }

    /**
     * Removal is by account, and a null member is ignored.
     */
    private void removeManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null)
            return;
        String account = chatRoomMember.getAccount();
        AvRoomDataManager.get().removeManagerMember(account);
    }

    /**
     * 黑名单
     *
     * @param roomId
     * @param added
     * @param callBack
     */
    public void markBlackListBySdk(String roomId, final String account, boolean added, final ResultCallback<ChatRoomMember> callBack) {
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomBlackList(added, new MemberOption(roomId, account))
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember param) {
                        if (callBack != null)
                            callBack.onSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                        if (callBack != null)
                            callBack.onFail(code, "");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                        if (callBack != null)
                            callBack.onFail(-1, exception.getMessage());
                    }
                });
    }

    /**
     * 设置管理员
     *
     * @param roomId
     * @param account
     * @param added
     * @param callBack
     */
    public void markManagerListBySdk(String roomId, final String account, final boolean added, final ResultCallback<ChatRoomMember> callBack) {
        // Unlike the blacklist call, success also updates the local admin list right away from the
        // returned member, after the caller's callback has run.
        NIMClient.getService(ChatRoomService.class).markChatRoomManager(added, new MemberOption(roomId, account)).setCallback(new RequestCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember param) {
                if (callBack != null) {
                    callBack.onSuccess(param);
                }
                if (added) {
                    addManagerMember(param);
                } else {
                    removeManagerMember(param);
                }
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                if (callBack != null) {
                    callBack.onFail(code, "");
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "操作失败，请重试");
                if (callBack != null) {
                    callBack.onFail(-1, exception.getMessage());
                }
            }
        });
    }


    /**
     * Without a current room the call returns without invoking the callback, so the caller hears
     * nothing.
     */
    public void downMicroPhoneBySdk(final int micPosition, final ResultCallback<String> callBack) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // The seat's uid is read before polling, because the POLL notification handled in
        // downMicroQueue clears the seat. GiftValueMrg therefore receives the uid that actually
        // left.
        final String downMicUid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(micPosition);

        NIMChatRoomSDK.getChatRoomService()
                .pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(micPosition))
                .setCallback(new RequestCallback<Entry<String, String>>() {
                    @Override
                    public void onSuccess(Entry<String, String> param) {
                        if (callBack != null)
                            callBack.onSuccess("下麦成功");

                        GiftValueMrg.get().requestDownMic(micPosition, downMicUid);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null)
                            callBack.onFail(-1, "下麦失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callBack != null)
                            callBack.onFail(-1, "下麦异常:" + exception.getMessage());
                    }
                });
    }

    /**
     * 下麦
     *
     * @param micPosition
     * @return
     */
    public Single<String> downMicroPhoneBySdk(final int micPosition) {
        // With no current room this returns null instead of a Single, so callers must check before
        // subscribing. syncRequest blocks, which is why it runs on the io scheduler. Only code 200
        // counts as success.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return null;
        }
        final String downMicUid = AvRoomDataManager.get().getRoomQueueMemberUidByMicPosition(micPosition);

        return Single.create((SingleOnSubscribe<String>) emitter -> {
                    RequestResult<Entry<String, String>> requestResult = NIMClient.syncRequest(
                            NIMChatRoomSDK.getChatRoomService()
                                    .pollQueue(String.valueOf(roomInfo.getRoomId()), String.valueOf(micPosition)));

                    if (requestResult.exception != null) {
                        emitter.onError(requestResult.exception);
                        return;
                    }
                    if (requestResult.code != 200) {
                        emitter.onError(new Throwable("错误码: " + requestResult.code));
                        return;
                    }
                    emitter.onSuccess("下麦回调成功");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(s -> {
                    LogUtil.e("downMicroPhoneBySdk------------");
                    GiftValueMrg.get().requestDownMic(micPosition, downMicUid);
                });
    }

    /**
     * 拉入黑名单
     *
     * @param roomId
     * @param targetUid
     * @param black
     * @return
     */
    public Single<ChatRoomMessage> markBlackListBySdk(String roomId, String targetUid, boolean black, String targetNick) {
        // Only broadcasts a KICK_MIC/ADD_BLACK custom message; receivers post it as an event and
        // show it. The SDK blacklist itself is changed by the other overloads.
        // getCacheLoginUserInfo() must be non-null, since handleNick is read from it.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK);
        attachment.uid = String.valueOf(targetUid);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessage(message, false);
    }

    /**
     * 拉入黑名单
     *
     * @param roomId
     * @param targetUid
     * @param black
     * @return
     */
    public Single<String> markBlackListBySdk(final String roomId, final String targetUid, final boolean black) {
        // Blocking SDK call run on the io scheduler. An exception and any code other than 200 both
        // become errors.
        return Single.create((SingleOnSubscribe<String>) emitter -> {
                    final RequestResult<ChatRoomMember> result = NIMClient.syncRequest(
                            NIMClient.getService(ChatRoomService.class)
                                    .markChatRoomBlackList(black, new MemberOption(roomId, targetUid)));
                    if (result.exception != null) {
                        emitter.onError(result.exception);
                        return;
                    }
                    if (result.code != 200) {
                        emitter.onError(new Exception("错误码: " + result.code));
                        return;
                    }
                    emitter.onSuccess("黑名单处理回调成功");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 踢出房间
     *
     * @param roomId
     * @param targetUid
     * @param extension
     * @return
     */
    public Single<String> kickMemberFromRoomBySdk(final long roomId, final long targetUid, final Map<String, Object> extension) {
        // The callback-style SDK kick is wrapped in a Single. extension is passed to the SDK as
        // given, and failures carry the SDK code in the message text.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .kickMember(String.valueOf(roomId), String.valueOf(targetUid), extension)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                emitter.onSuccess("踢人出房间回调成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Exception("错误码: " + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢出房间
     *
     * @param roomId
     * @param targetUid
     * @param targetNick
     * @return
     */
    public Single<ChatRoomMessage> kickMemberFromRoomBySdk(final long roomId, final long targetUid, String targetNick) {
        // Broadcasts the kick as a KICK_MIC message for display and event posting on other
        // clients. The actual removal is done by the overload above.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM);
        attachment.uid = String.valueOf(targetUid);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessage(message, false);
    }

    /**
     * 告知房间修改了音频优化
     *
     * @param roomId
     * @return
     */
    public Single<ChatRoomMessage> updateAudiouality(long roomId) {
        // Receivers show this only when their current room's audio quality is 2; otherwise it
        // reaches them as event 3 through the update-room-info branch.
        RoomInfoAttachment attachment2 = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO);
        attachment2.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment2);

        return sendChatRoomMessage(message, false);
    }

    /**
     * 关闭公屏互动
     *
     * @param roomId
     * @param roomInfo
     * @return
     */
    public Single<ChatRoomMessage> closeOpenScreen(long roomId, RoomInfo roomInfo) {
        // The room info to announce is passed in, unlike the audio and gift-effect variants, which
        // send the current room.
        RoomInfoAttachment attachment2 = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_CLOSE_SCREEN);
        attachment2.roomInfo = roomInfo;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment2);

        return sendChatRoomMessage(message, false);
    }

    /**
     * 礼物特效开关
     *
     * @param roomId
     * @return
     */
    public Single<ChatRoomMessage> updateGiftEffect(long roomId) {
        // Receivers add a local tip only when their own gift effects are off.
        RoomInfoAttachment attachment2 = new RoomInfoAttachment(CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO, CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT);
        attachment2.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment2);

        return sendChatRoomMessage(message, false);
    }

    //更新聊天室队列中指定麦位的内容
    public Single<Boolean> updateQueueEx(final long roomId, final int position, final String content) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> emitter) throws Exception {
                NIMChatRoomSDK.getChatRoomService()
                        .updateQueueEx(String.valueOf(roomId), String.valueOf(position), content, true)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                emitter.onSuccess(true);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Exception("错误码: " + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 邀请房间连麦
     *
     * @param targetUid
     * @param position
     * @return
     */
    public Single<ChatRoomMessage> inviteMicroPhoneBySdk(final long targetUid, final int position) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE, CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE);
                attachment.uid = String.valueOf(targetUid);
                attachment.micPosition = position;
                emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), attachment));
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter(new Predicate<ChatRoomMessage>() {
                    @Override
                    public boolean test(ChatRoomMessage chatRoomMessage) throws Exception {
                        boolean isOnMic = AvRoomDataManager.get().isOnMic(targetUid);
                        return (!isOnMic || AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())
                                && position != Integer.MIN_VALUE;
                    }
                }).toSingle()//对象为空抛错误，停止订阅
                .flatMap(new Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>() {
                    @Override
                    public SingleSource<? extends ChatRoomMessage> apply(ChatRoomMessage chatRoomMessage) throws Exception {
                        return sendChatRoomMessage(chatRoomMessage, false);
                    }
                });
    }

    /**
     * 踢下麦
     *
     * @param micAccount
     * @param targetNick
     * @return
     */
    public Single<ChatRoomMessage> kickMicroPhoneBySdk(final long micAccount, String targetNick, final long roomId) {
        // Receivers post event 4 only on the target's own client, and every client shows the
        // message.
        RoomQueueMsgAttachment attachment = new RoomQueueMsgAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE, CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_KICK);
        attachment.uid = String.valueOf(micAccount);
        attachment.handleUid = AuthModel.get().getCurrentUid();
        attachment.targetNick = targetNick;
        attachment.handleNick = UserModel.get().getCacheLoginUserInfo().getNick();
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), attachment);
        return sendChatRoomMessage(message, false);

    }

    /**
     * 发送贵族入场消息
     *
     * @param level
     * @param nick
     * @param uid
     * @return
     */
    public Single<ChatRoomMessage> sendNobleInRoomMsgBySdk(final NobleInfo level, final String nick, final long uid) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
                    NobleAttachment nobleAttachment = new NobleAttachment(CustomAttachment.CUSTOM_MESS_HEAD_NOBLE, CustomAttachment.CUSTOM_MESS_SUB_ROOM_WELCOME);
                    nobleAttachment.uid = uid;
                    nobleAttachment.nick = nick;
                    nobleAttachment.nobleInfo = level;
                    emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), nobleAttachment));
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter((Predicate<ChatRoomMessage>) chatRoomMessage -> level != null && !TextUtils.isEmpty(nick) && uid != 0)
                .toSingle()//对象为空抛错误，停止订阅
                .flatMap((Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>) chatRoomMessage -> sendChatRoomMessage(chatRoomMessage, false));
    }

    /**
     * 发送座驾入场消息
     *
     * @param level
     * @param uid
     * @return
     */
    public Single<ChatRoomMessage> sendCarPlayRoomMsgBySdk(final CarInfo level, final long uid, final String nick) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return Single.error(new ErrorThrowable("50012"));
        }
        return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
                    CarAttachment nobleAttachment = new CarAttachment(CustomAttachment.CUSTOM_MESS_HEAD_CAR, CustomAttachment.CUSTOM_MESS_SUB_CAR_ENTER_ROOM);
                    nobleAttachment.uid = uid;
                    nobleAttachment.nick = nick;
                    // level must be non-null: getEffect() runs inside create, before the filter
                    // could reject it.
                    nobleAttachment.effect = level.getEffect();
                    emitter.onSuccess(ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomInfo.getRoomId()), nobleAttachment));
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .filter((Predicate<ChatRoomMessage>) chatRoomMessage -> level != null && !TextUtils.isEmpty(nick) && uid != 0)
                .toSingle()//对象为空抛错误，停止订阅
                .flatMap((Function<ChatRoomMessage, SingleSource<? extends ChatRoomMessage>>) chatRoomMessage -> sendChatRoomMessage(chatRoomMessage, false));
    }


    //公共的聊天室消息发送,封装了获取聊天室用户扩展字段的部分
    public Single<ChatRoomMessage> sendChatRoomMessage(final ChatRoomMessage chatRoomMessage, final boolean resend) {
        // A null message throws at once instead of producing an error Single.
        if (chatRoomMessage == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        final List<String> needToGetExtensionAccounts = new ArrayList<>(10);
        final List<ChatRoomMember> sureExtensionChatRoomMemberList = new ArrayList<>(10);
        return Single.create((SingleOnSubscribe<List<ChatRoomMember>>) emitter -> {
                    // The sender and every seated member are sorted into those with a known
                    // extension and those whose extension must be fetched.
                    ChatRoomMember keyMember = AvRoomDataManager.get().getChatRoomMember(chatRoomMessage.getFromAccount());
                    if (keyMember != null && keyMember.getExtension() != null) {
                        sureExtensionChatRoomMemberList.add(keyMember);
                    } else {
                        needToGetExtensionAccounts.add(chatRoomMessage.getFromAccount());
                    }
                    SparseArray<RoomQueueInfo> roomQueueInfoSparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
                    int roomQueueInfoSparseArraySize = roomQueueInfoSparseArray.size();
                    for (int i = 0; i < roomQueueInfoSparseArraySize; ++i) {
                        RoomQueueInfo roomQueueInfo = roomQueueInfoSparseArray.get(roomQueueInfoSparseArray.keyAt(i));
                        if (roomQueueInfo != null && roomQueueInfo.mChatRoomMember != null) {
                            if (roomQueueInfo.mChatRoomMember.getExtension() != null) {
                                sureExtensionChatRoomMemberList.add(roomQueueInfo.mChatRoomMember);
                            } else {
                                needToGetExtensionAccounts.add(roomQueueInfo.mChatRoomMember.getAccount());
                            }
                        }
                    }

                    emitter.onSuccess(sureExtensionChatRoomMemberList);
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<List<ChatRoomMember>, SingleSource<List<ChatRoomMember>>>) chatRoomMembers -> {
                    // A fetch happens only when the sender or a seated member lacks an extension.
                    // If that fetch fails, for example with no current room, the send fails before
                    // reaching the SDK.
                    if (!CollectionUtils.isEmpty(needToGetExtensionAccounts)) {
                        return fetchRoomMembersByIds(needToGetExtensionAccounts);
                    } else {
                        return Single.just(chatRoomMembers);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<List<ChatRoomMember>, SingleSource<ChatRoomMessage>>) chatRoomMembers1 -> {
                    sureExtensionChatRoomMemberList.addAll(chatRoomMembers1);
                    Map<String, Object> map = new HashMap<>(sureExtensionChatRoomMemberList.size());
                    // 添加自己的昵称和头像
                    UserInfo currentUserInfo = UserModel.get().getCacheLoginUserInfo();
                    if (currentUserInfo != null) {
                        map.put("roomNickName", currentUserInfo.getNick());
                        map.put("roomAvatar", currentUserInfo.getAvatar());
                    }
                    // The same map, holding the current user's roomNickName and roomAvatar when
                    // cached, is set as both local and remote extension, so the sender's copy and
                    // receivers see the same values.
                    chatRoomMessage.setLocalExtension(map);
                    chatRoomMessage.setRemoteExtension(map);
                    return Single.create((SingleOnSubscribe<ChatRoomMessage>) emitter -> {
                        NIMChatRoomSDK.getChatRoomService()
                                .sendMessage(chatRoomMessage, resend)
                                .setCallback(new RequestCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void param) {
                                        emitter.onSuccess(chatRoomMessage);
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        emitter.onError(new Exception("错误码: " + code));
                                    }

                                    @Override
                                    public void onException(Throwable exception) {
                                        emitter.onError(exception);
                                    }
                                });
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //公共的消息发送
    public Single<Boolean> sendMessage(final IMMessage chatRoomMessage) {
        // Unlike the room variant, no scheduler is set here. Callers add subscribeOn and observeOn
        // themselves, as the sharing helpers below do.
        return Single.create((SingleOnSubscribe<Boolean>) e -> {
            NIMClient.getService(MsgService.class).sendMessage(chatRoomMessage, true).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    e.onSuccess(true);
                }

                @Override
                public void onFailed(int code) {
                    e.onError(new Exception("错误码: " + code));
                }

                @Override
                public void onException(Throwable exception) {
                    e.onError(exception);
                }
            });
        });
    }

    public void sendChatRoomMessage(ChatRoomMessage message, final ResultCallback<ChatRoomMessage> callBack) {
        get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> {
            if (callBack != null) {
                if (throwable == null)
                    callBack.onSuccess(message);
                else
                    callBack.onFail(0, throwable.getMessage());
            }
        });
    }

    /**
     * 通过发送消息的uuid查询发送的是哪一条消息
     *
     * @param uuid
     * @return
     */
    public IMMessage queryMessageByUuid(String uuid) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        // The lookup runs synchronously on the calling thread. Only the first match is returned,
        // or null if there is none.
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (imMessages != null && imMessages.size() > 0) {
            return imMessages.get(0);
        }
        return null;
    }

    /**
     * 保存一条消息到本地DB
     *
     * @param message
     */
    public void saveMessageToLocal(IMMessage message) {
        // The message's own time is kept as its stored time.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, message.getTime());
    }

    /**
     * 发送房间消息
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     */
    public void sendSharingRoomMessage(int sessionType, String sessionId) {
        InAppSharingRoomInfo sharingInfo = new InAppSharingRoomInfo();
        // Requires a current room, whose title, uid and info fill the card; routerType 1 points at
        // the owner uid. A missing login user only leaves the avatar empty.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        UserInfo usrInfo = UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(roomInfo);
        sharingInfo.setTitle(String.format("我想邀请你进入：%1$s, 和我一起愉快的玩耍~", roomInfo.getTitle()));
        sharingInfo.setAvatar(usrInfo != null ? usrInfo.getAvatar() : "");
        sharingInfo.setActionName("立即进入");
        sharingInfo.setRouterType(1);
        sharingInfo.setRouterValue(String.valueOf(roomInfo.getUid()));
        InAppSharingRoomAttachment attachment = new InAppSharingRoomAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 发送家族消息
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     */
    public void sendSharingFamilyMessage(int sessionType, String sessionId, FamilyInfo info) {
        // 不需要发送成员信息
        FamilyInfo familyInfo = new Gson().fromJson(
                new Gson().toJson(info), FamilyInfo.class);
        // The Gson round trip makes a separate copy, so emptying groups, games and members trims
        // the payload without altering the caller's FamilyInfo.
        familyInfo.setGroups(new ArrayList<>());
        familyInfo.setGames(new ArrayList<>());
        familyInfo.setMembers(new ArrayList<>());

        InAppSharingFamilyInfo sharingInfo = new InAppSharingFamilyInfo();
        UserInfo usrInfo = UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(familyInfo);
        sharingInfo.setTitle(String.format("我想邀请你加入：%1$s, 和我一起愉快的玩耍~", familyInfo.getFamilyName()));
        sharingInfo.setAvatar(usrInfo != null ? usrInfo.getAvatar() : "");
        sharingInfo.setActionName("立即加入");
        sharingInfo.setRouterType(10);
        sharingInfo.setRouterValue(familyInfo.getFamilyId());
        InAppSharingFamilyAttachment attachment = new InAppSharingFamilyAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 发送声音消息
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     */
    public void sendSharingVoiceMessage(int sessionType, String sessionId, WorksInfo info) {
        InAppSharingVoiceInfo sharingInfo = new InAppSharingVoiceInfo();
        UserInfo usrInfo = UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(info);
        sharingInfo.setTitle("我给你分享了一段好声音");
        sharingInfo.setAvatar(usrInfo != null ? usrInfo.getAvatar() : "");
        sharingInfo.setRouterType(23);
        sharingInfo.setRouterValue(info.getId());
        InAppSharingVoiceAttachment attachment = new InAppSharingVoiceAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();

        // The share is reported as soon as the send starts, without waiting for its result.
        ShareModel.get().reportShareVoiceData(true, info.getId(), null);
    }

    /**
     * 发送社群消息
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     */
    public void sendSharingTeamMessage(int sessionType, String sessionId, TeamInfo info) {
        InAppSharingTeamInfo sharingInfo = new InAppSharingTeamInfo();
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        sharingInfo.setInfo(info);
        sharingInfo.setTitle(String.format("我想邀请你加入：%1$s, 和我一起愉快的玩耍~", info.getName()));
        sharingInfo.setAvatar(userInfo != null ? userInfo.getAvatar() : "");
        sharingInfo.setActionName("立即加入");
        sharingInfo.setRouterType(11);
        // The team card routes with type 11 and the team id.
        sharingInfo.setRouterValue(info.getId());
        InAppSharingTeamAttachment attachment = new InAppSharingTeamAttachment();
        attachment.setUid(String.valueOf(AuthModel.get().getCurrentUid()));
        attachment.setInfo(sharingInfo);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 发送红包
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     * @param uid         发送者uid
     * @param info        红包信息
     */
    public void sendLuckyMoneyMessage(int sessionType, String sessionId, String uid, LuckyMoneyInfo info) {
        // Marks the caller's info as not opened before sending. The message is then added to the
        // open message list at once instead of waiting for the send.
        info.setClaimStatus(LuckyMoneyInfo.STATE_NOT_OPEN);
        LuckyMoneyAttachment attachment = new LuckyMoneyAttachment();
        attachment.setUid(uid);
        attachment.setLuckyMoneyInfo(info);
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    /**
     * 发送领取红包的提示
     *
     * @param sessionType 会话类型
     * @param sessionId   会话sid
     * @param uid         发送者uid
     * @param info        红包信息
     */
    public void receiveLuckyMoneyMessage(int sessionType, String sessionId, String uid, LuckyMoneyInfo info) {
        LuckyMoneyTipsAttachment attachment = new LuckyMoneyTipsAttachment();
        attachment.setUid(uid);
        attachment.setLuckyMoneyInfo(info);
        // Clients that are neither sender nor receiver filter this tip out in
        // registerMessageFilter.
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        sendMessage(message).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe();
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
    }

    /**
     * 更新红包消息
     *
     * @param uuid 会话uuid
     * @param info 红包信息
     */
    public void updateLuckyMoneyMessage(String uuid, LuckyMoneyInfo info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            // The local extension is replaced with the converted info and persisted. Unknown uuids
            // are ignored.
            message.setLocalExtension(LuckyMoneyInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    /**
     * 更新系统消息的本地扩展
     *
     * @param uuid 会话uuid
     * @param info 系统消息信息
     */
    public void updateErbanSysMsgInfoMessage(String uuid, ErbanSysMsgInfo info) {
        IMMessage message = queryMessageByUuid(uuid);
        if (message != null) {
            // Same pattern for system messages: replace the local extension, then persist; a
            // missing uuid does nothing.
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(info));
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    /**
     * 接收全麦魔法表情，发送本地事件
     */
    private void noticeReceivedAllMicMagic(MagicAllMicAttachment magicAllMicMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(64)
                .setMultiMagicReceivedInfo(magicAllMicMessage.getMultiMagicReceivedInfo()));
    }

    /**
     * 接收单人魔法表情，发送本地事件
     */
    private void noticeReceivedSingleMagic(MagicAttachment magicAllMicMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(57)
                .setMagicReceivedInfo(magicAllMicMessage.getMagicReceivedInfo()));
    }

    /**
     * im在线网络恢复
     *
     * @param roomQueueInfo
     */
    public void noticeImNetReLogin(RoomQueueInfo roomQueueInfo) {
        // Subscribers get the seat cached at the last drop, or null, so they can restore the
        // user's seat after the reconnect.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(36)
                .setRoomQueueInfo(roomQueueInfo));
    }

    /**
     * 通知房间信息变更
     * 如有成员信息变更可通过监听此通知得到
     *
     * @param isUp
     */
    private void noticeRoomMemberChange(boolean isUp, String account) {
        // Entry posts 34 and exit posts 35, both with the member's account.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setAccount(account)
                .setEvent(isUp ? 34 : 35));
    }

    /**
     * 管理员变更通知
     * * @param isUp
     * * @param account
     */
    public void noticeManagerChange(boolean isUp, String account) {
        // Adding an admin posts 11 and removing one posts 12. The overload below posts 11 with no
        // account.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(isUp ? 11 : 12)
                .setAccount(account));
    }

    /**
     * 管理员变更通知
     */
    public void noticeManagerChange() {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(11));
    }

    /**
     * 通知接收到消息，需要立即在主界面更新显示
     */
    private void noticeReceiverMessageImmediately(ChatRoomMessage chatRoomMessage) {
        // Event 3 on the room processor; the queued path below goes through the message subject
        // instead.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(3)
                .setChatRoomMessage(chatRoomMessage));
    }

    /**
     * 通知接收到消息
     */
    private void noticeReceiverMessage(ChatRoomMessage chatRoomMessage) {
        getChatRoomMsgPublisher().onNext(chatRoomMessage);
    }


    /**
     * 进入房间
     */
    private void noticeEnterMessages() {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(1));
    }

    /**
     * 通知自己被踢出聊天室
     * 一般需要跳回前页面
     *
     * @param reasonCode 原因
     * @param account    退出的哪个成员
     */
    public void noticeKickOutChatMember(ChatRoomKickOutEvent reasonCode, String account) {
        // Event 2 carries the kick event as the reason, together with the account read from its
        // extension.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(2)
                .setReason(reasonCode)
                .setAccount(account));
    }

    /**
     * 通知被踢下麦
     */
    private void noticeKickDownMic(int position) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(4)
                .setMicPosition(position));
    }

    /**
     * 通知房间邀请上麦
     */
    private void noticeInviteUpMic(int position, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(5)
                .setAccount(account)
                .setMicPosition(position));

    }

    /**
     * 下麦通知
     *
     * @param position
     */
    private void noticeDownMic(String position, String account) {
        // position must be a decimal integer string. Integer.valueOf throws otherwise, before
        // GiftValueMrg is updated.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(6)
                .setAccount(account)
                .setMicPosition(Integer.valueOf(position)));

        GiftValueMrg.get().handleDownMic(ParseUtils.toInt(position), account);
    }

    /**
     * 通知麦位状态变更
     *
     * @param position
     */
    public void noticeMicPosStateChange(int position, RoomQueueInfo roomQueueInfo) {
        // Public so other classes can request a seat refresh; position follows the one-higher
        // convention used in roomQueueMicUpdate.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(7)
                .setMicPosition(position)
                .setRoomQueueInfo(roomQueueInfo));
    }

    /**
     * 黑名单添加通知
     */
    private void noticeChatMemberBlackAdd(String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(8)
                .setAccount(account));
    }

    /**
     * 云信定制消息通知房间信息修改
     *
     * @param attachment
     */
    private void noticeUpdateRoomInfo(CustomAttachment attachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(3)
                .setCustomAttachment(attachment));
    }

    /**
     * 上麦成功通知
     *
     * @param position
     * @param account
     */
    private void noticeUpMic(int position, String account) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(9)
                .setMicPosition(position)
                .setAccount(account));
    }

    private void noticeRoomEvent(ChatRoomMessage chatRoomMessage, int event) {
        getChatRoomEventObservable().onNext(new RoomEvent().setEvent(event).setChatRoomMessage(chatRoomMessage));
    }

    private void noticeDownCrowdedMic(int position, String account) {
        // Event 37 names the member pushed off a seat by a different account, and GiftValueMrg is
        // told as well.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(37)
                .setMicPosition(position)
                .setAccount(account));
        GiftValueMrg.get().handleDownCrowdedMic(position, account);
    }

    /**
     * 通知房间信息更新
     *
     * @param roomInfo
     */
    private void noticeRoomInfoUpdate(RoomInfo roomInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(10)
                .setRoomInfo(roomInfo));
    }

    /**
     * 通知竞拍开始
     */
    private void noticeAuctionStart(AuctionInfo roomAuctionAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(17)
                .setAuctionInfo(roomAuctionAttachment));
    }

    /**
     * 通知竞拍流拍
     */
    private void noticeAuctionFinish(AuctionInfo roomAuctionAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(18)
                .setAuctionInfo(roomAuctionAttachment));
    }

    /**
     * 通知竞拍更新
     */
    private void noticeAuctionUpdate(AuctionInfo auctionInfo) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(19)
                .setAuctionInfo(auctionInfo));
    }

    /**
     * 通知房间座驾进场
     *
     * @param carAttachment
     */
    private void noticeCarMemberIn(CarAttachment carAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(51)
                .setRoomCarMsgAttachment(carAttachment));
    }

    /**
     * 贵族进场
     *
     * @param nobleAttachment
     */
    private void noticeNobleMemberIn(NobleAttachment nobleAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(48)
                .setRoomNobleMsgAttachment(nobleAttachment));
    }

    /**
     * 开通贵族提示
     *
     * @param nobleAttachment
     */
    private void noticeOpenNoble(NobleAttachment nobleAttachment) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(49)
                .setRoomNobleMsgAttachment(nobleAttachment));
    }

    private void noticeQueueMemberInfoUpdate() {
        // Posted after a member's role extension has been stored, so seat views can redraw.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(50));
    }

    /**
     * 龙舟活动通知
     */
    private void noticeDragonBarStart(ChatRoomMessage chatRoomMessage, int event) {
        // The same message can be posted under several codes, depending on the dragon-bar
        // sub-type.
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(event)
                .setChatRoomMessage(chatRoomMessage));
    }

    /**
     * 开启盒子猫猫活动活动
     */
    private void noticeBox(ChatRoomMessage chatRoomMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(49)
                .setChatRoomMessage(chatRoomMessage));
    }

    private void noticeBoxCritAct(ChatRoomMessage chatRoomMessage, int type) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(type)
                .setChatRoomMessage(chatRoomMessage));
    }

    private void noticeBoxGift(ChatRoomMessage chatRoomMessage) {
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(50)
                .setChatRoomMessage(chatRoomMessage));
    }

    /**
     * Runs on every one-minute tick. Outside a room it sends nothing, but the handler still
     * re-arms. The uid, room owner uid and AuthModel.getTicket() are sent together.
     */
    private void sendStatistics() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            long myUid = AuthModel.get().getCurrentUid();
            long roomUid = roomInfo.getUid();

            String ticket = AuthModel.get().getTicket();
            Map<String, String> params = new HashMap<>(3);
            params.put("uid", String.valueOf(myUid));
            params.put("roomUid", String.valueOf(roomUid));
            params.put("ticket", ticket);
            //统计
            StatisticManager.Instance().sendStatisticToService(params);
        }
    }

    /**
     * 自己当天第一次进入该房间时，显示房间介绍
     *
     * @param chatRoomMessage
     */
    private void sendDescMessage(ChatRoomMessage chatRoomMessage) {
        // Room owners never get the introduction tip.
        if (AvRoomDataManager.get().isRoomOwner()) {
            //房主进房间不发送,直接return
            return;
        }

        String enterAccount = chatRoomMessage.getFromAccount();

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        // The day record is checked, and possibly written, before the entrant is compared with the
        // current user. It is keyed by roomInfo.getUid(), the room owner's uid.
        if (saveCurrentDayRoomId(roomInfo.getUid()))
            return;
        if (!TextUtils.isEmpty(enterAccount) && enterAccount.equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
            String title = roomInfo.getRoomDesc();
            String desc = roomInfo.getIntroduction();
            // With both a title and an introduction, the tip reads "[title]" on one line and the
            // introduction below it. Otherwise a fixed hint is shown.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc)) {
                ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage(desc);
                tipMessage.setContent("[" + title + "]\n" + desc);
                addMessagesImmediately(tipMessage);
            } else {
                ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage("可点击房间话题查看本房间玩法");
                tipMessage.setContent("可点击房间话题查看本房间玩法");
                addMessagesImmediately(tipMessage);
            }
        }
    }

    /**
     * Returns true when this room was already recorded for today. The preference holds
     * "day,room,room...". Example: stored "2,42" on day 2 with room 7 becomes "2,42,7" and returns
     * false; room 42 returns true. On a new day or an empty record, resetCurrentDayRoomId starts
     * over with this room.
     */
    private boolean saveCurrentDayRoomId(long roomId) {
        String s = (String) SharedPreferenceUtils.get(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), "");
        if (!TextUtils.isEmpty(s)) {
            String[] dayAndRoomIds = s.split(",");
            // The day number is whole days since the epoch by integer division: 172,800,000 ms →
            // 172,800 s → 2,880 min → 48 h → day 2.
            if (dayAndRoomIds[0].equals(String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60 / 24))) {
                String roomIt = String.valueOf(roomId);
                for (String enteredRoomId : dayAndRoomIds) {
                    if (enteredRoomId.equals(roomIt)) {
                        return true;//今天 曾经进入过
                    }
                }
                //今天第一次进入的房间
                SharedPreferenceUtils.put(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), s + "," + roomId);
                return false;
            } else {
                //昨天 之前进入过的房间
                //初始化当天记录
                resetCurrentDayRoomId(roomId);
                return false;
            }
        } else {
            resetCurrentDayRoomId(roomId);
            return false;
        }
    }

    private void resetCurrentDayRoomId(long roomId) {
        // Writes "day,roomId", discarding the rooms recorded for earlier days.
        String dayAndRoomId = String.valueOf(System.currentTimeMillis() / 1000 / 60 / 60 / 24) + "," + String.valueOf(roomId);
        SharedPreferenceUtils.put(ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), dayAndRoomId);
    }

    /**
     * Applies the leave-mode state locally first, then broadcasts it. Receivers apply it through
     * the CUSTOM_MSG_LEAVE_MODE branch of dealChatMessage.
     */
    public Single<ChatRoomMessage> leaveModeMessage(long roomId, String nick, int gender, String avatar) {
        sendLeaveModeEvent(nick, gender, avatar);
        LeaveModeAttachment leaveModeAttachment = new LeaveModeAttachment();
        // String.valueOf turns a null nick into the text "null" in the attachment, while the local
        // state keeps null.
        leaveModeAttachment.nick = String.valueOf(nick);
        leaveModeAttachment.gender = gender;
        leaveModeAttachment.avatar = avatar;

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(roomId), leaveModeAttachment);

        return sendChatRoomMessage(message, false);
    }

    public void sendLeaveModeEvent(String nick, int gender, String avatar) {
        // The values are stored on AvRoomDataManager before event 70 is posted, so subscribers
        // read them from there.
        AvRoomDataManager.get().nick = nick;
        AvRoomDataManager.get().gender = gender;
        AvRoomDataManager.get().avatar = avatar;
        getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(70));
    }

    /**
     * 是否需要屏蔽进房的提示消息
     *
     * @param chatRoomMessage
     */
    private boolean needToHideEnterMessage(ChatRoomMessage chatRoomMessage) {
        return false;
    }

    /**
     * Each tick sends statistics and schedules the next one 60 s later. The loop continues until
     * removeMessages(0) in joinAvRoom, which immediately schedules a new tick.
     */
    private static class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //统计
            IMNetEaseManager.get().sendStatistics();
            // Re-arming after the work keeps ticks one minute apart, measured from the end of each
            // run.
            sendEmptyMessageDelayed(0, 1000 * 60);
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * singleton, so the first call to get() must come from a thread that has one.
     */
    private IMNetEaseManager.MessageHandler handler = new IMNetEaseManager.MessageHandler();
}
