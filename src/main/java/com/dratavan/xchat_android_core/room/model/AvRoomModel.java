/*
 * Coordinates a user's stay in a voice room by tying the chat room SDK, the app's room web service
 * (mRoomService and execute, inherited from RoomBaseModel) and the shared state held by
 * AvRoomDataManager. Entering builds a per-user extension map and enters the SDK chat room inside
 * an Observable. Both exit methods read the current room from AvRoomDataManager, close statistics,
 * notify the server, publish a RoomEvent and call back, then report the exit and finally call
 * quitRoom, which leaves the SDK room and releases the data manager. Room info and member queries
 * feed results back into AvRoomDataManager or onto EventBus.
 */
package com.dratavan.xchat_android_core.room.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.room.event.RoomInfoEvent;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.inteface.IAvRoomModel;
import com.dratavan.xchat_android_core.statistic.LogFactory;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.LogProtocol;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AvRoomModel extends RoomBaseModel implements IAvRoomModel {
    /**
     * Created eagerly when the class loads, so get() normally returns this object; its
     * double-checked block under the class lock only builds a new one if the field is null.
     */
    private static volatile AvRoomModel instance = new AvRoomModel();

    public static AvRoomModel get() {
        if (instance == null) {
            synchronized (AvRoomModel.class) {
                if (instance == null) {
                    instance = new AvRoomModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<EnterChatRoomResultData> enterRoom(final long roomId, final int enterType,final int fromType,final String workAuthor) {
        // Nothing runs until subscription, which happens on the computation scheduler; the stream
        // emits one EnterChatRoomResultData and completes, or errors with the SDK code or
        // exception. If the current user's info is not cached, it errors with "userInfo is null"
        // and the SDK is never called.
        return Observable.create((ObservableOnSubscribe<EnterChatRoomResultData>) e -> {
            EnterChatRoomData enterChatRoomData = new EnterChatRoomData(String.valueOf(roomId));
            long currentUid = AuthModel.get().getCurrentUid();
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(currentUid, false);
            if (userInfo == null) {
                e.onError(new Throwable("userInfo is null"));
                return;
            }
            HeadWearInfo headwearInfo = userInfo.getUserHeadwear();
            UserLevelVo userLevelVo = userInfo.getUserLevelVo();
            CarInfo carInfo = userInfo.getCarInfo();
            //自定义消息体:用户信息-等级-车饰-头饰
            Map<String, Object> extensionMap = new HashMap<>(1);
            // Each later toMap call receives the running map and its return value replaces it, so
            // level, car and headwear fields accumulate into one map.
            Map<String, Object> map = userInfo.toMap(null,userInfo);
            if (userLevelVo != null) {
                map = userLevelVo.toMap(map);
            }
            if (carInfo != null) {
                map = carInfo.toMap(map,carInfo);
            }

            if (headwearInfo != null) {
                // Headwear fields are added only when its status equals 1; any other status leaves
                // them out.
                if (headwearInfo.getStatus() == 1) {
                    map = headwearInfo.toMap(map);
                }
            }
            // If the toMap chain ended with null, a fresh map is used so fromType and workAuthor
            // are still sent.
            if (map == null) map = new HashMap<>();
            map.put("fromType",fromType);
            map.put("workAuthor",workAuthor);
            if (map.size() > 0) {
                extensionMap.put(String.valueOf(currentUid), map);
            }
            if (extensionMap.size() > 0) {
                enterChatRoomData.setExtension(extensionMap);
            }
            // onFailed wraps the integer code as the Throwable message, e.g. code 408 becomes a
            // Throwable with message "408".
            NIMChatRoomSDK.getChatRoomService()
                    .enterChatRoomEx(enterChatRoomData, enterType)
                    .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                @Override
                public void onSuccess(EnterChatRoomResultData param) {
                    e.onNext(param);
                    e.onComplete();
                }
                @Override
                public void onFailed(int errorCode) {
                    e.onError(new Throwable(String.valueOf(errorCode)));
                }
                @Override
                public void onException(Throwable exception) {
                    e.onError(exception);
                }
            });
        }).subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation());
    }

    @Override
    public void quitRoom(String roomId) {
        // A null or empty id does nothing at all: the SDK room is not exited and the data manager
        // is not released.
        if (!TextUtils.isEmpty(roomId)) {
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(roomId);
            AvRoomDataManager.get().release();
        }
    }

    /**
     * 退出房间
     */
    @Override
    @SuppressLint("CheckResult")
    public void exitRoom(ResultCallback<String> callback) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long currentUid = AuthModel.get().getCurrentUid();

        // This down-mic request runs first, even when no current room exists and the method then
        // fails below.
        if(AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()){
            int micPosition = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
            GiftValueMrg.get().requestDownMic(micPosition, String.valueOf(AuthModel.get().getCurrentUid()));
        }

        // With no current room, the callback gets code 0 and an error log is sent; none of the
        // exit steps below run.
        if(mCurrentRoomInfo == null) {
            callback.onFail(0, "退出房间 RoomInfo = null 没有房间信息");
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_ERROR, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                    .append("roomUid", "")
                    .append("uid", String.valueOf(currentUid))
                    .append("type", "2")
                    .append(LogProtocol.CommonKey.KEY_ERROR.getName(), "退出房间 RoomInfo = null 没有房间信息" + "(" + 0 + ")"));
            return;
        }

        final String roomId = String.valueOf(mCurrentRoomInfo.getRoomId());
        // Only the room owner ends the "open room" statistic; for rooms that are not home-party
        // type the server is also told through quitRoomForOurService, whose outcome is only
        // logged.
        if (mCurrentRoomInfo.getUid() == currentUid) {//房主，退出房间
            Map<String, String> map = new HashMap<>(2);
            map.put("roomType", "" + mCurrentRoomInfo.getType());
            map.put("roomUid", "" + mCurrentRoomInfo.getUid());
            StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(),
                    StatisticsProtocol.Event.EVENT_OPENROOM, "开房", map);

            if (mCurrentRoomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {
                quitRoomForOurService(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.i("通知服务端退出房间成功:" + response);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Logger.i("通知服务端退出房间失败:" + error);
                    }
                });
            }
        }
        // Every exit, owner or not, ends the "enter room" statistic keyed by the room owner's uid.
        Map<String, String> map = new HashMap<>(1);
        map.put("roomUid", "" + mCurrentRoomInfo.getUid());
        StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(),
                StatisticsProtocol.Event.EVENT_ENTERROOM, "进入房间", map);
        // Publishes event code 20 with the room info on the chat room event subject so subscribers
        // learn of the exit before the SDK room is left.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(20)
                        .setRoomInfo(mCurrentRoomInfo));
        // Success is reported before the server report and SDK exit below have finished, so the
        // callback never reflects their outcome.
        if (callback != null) {
            callback.onSuccess("成功");
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                    .append("roomUid", roomId)
                    .append("uid", String.valueOf(currentUid))
                    .append("type", "2"));
        }

        // quitUserRoom() reads the room uid from mCurrentRoomInfo when it is called, which is why
        // it comes before quitRoom releases the data manager; its response is only logged.
        quitUserRoom().subscribe(new io.reactivex.observers.DefaultObserver<ServiceResult<String>>() {
            @Override
            public void onNext(ServiceResult<String> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        Logger.i("quitUserRoom 通知服务端退出房间成功:" + response);
                    } else {
                        Logger.i("quitUserRoom 通知服务端退出房间失败:" + response);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("quitUserRoom 通知服务端退出房间失败:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        // Leaving the SDK room and releasing shared state comes last, after every step above has
        // read mCurrentRoomInfo.
        quitRoom(roomId);
    }
    /**
     * 退出房间
     */
    @Override
    @SuppressLint("CheckResult")
    public void exitRoomWithInfo(ResultCallback<RoomInfo> callback) {
        // Runs the same steps as exitRoom except for the gift-value down-mic request, and hands
        // the RoomInfo that was current to onSuccess.
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long currentUid = AuthModel.get().getCurrentUid();

        if(mCurrentRoomInfo == null) {
            callback.onFail(0, "退出房间 RoomInfo = null 没有房间信息");
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_ERROR, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                    .append("roomUid", "")
                    .append("uid", String.valueOf(currentUid))
                    .append("type", "2")
                    .append(LogProtocol.CommonKey.KEY_ERROR.getName(), "退出房间 RoomInfo = null 没有房间信息" + "(" + 0 + ")"));
            return;
        }

        final String roomId = String.valueOf(mCurrentRoomInfo.getRoomId());
        if (mCurrentRoomInfo.getUid() == currentUid) {//房主，退出房间
            Map<String, String> map = new HashMap<>(2);
            map.put("roomType", "" + mCurrentRoomInfo.getType());
            map.put("roomUid", "" + mCurrentRoomInfo.getUid());
            StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(),
                    StatisticsProtocol.Event.EVENT_OPENROOM, "开房", map);

            if (mCurrentRoomInfo.getType() != RoomInfo.ROOMTYPE_HOME_PARTY) {
                quitRoomForOurService(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.i("通知服务端退出房间成功:" + response);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Logger.i("通知服务端退出房间失败:" + error);
                    }
                });
            }
        }
        Map<String, String> map = new HashMap<>(1);
        map.put("roomUid", "" + mCurrentRoomInfo.getUid());
        StatisticManager.Instance().onEventEnd(BasicConfig.INSTANCE.getAppContext(),
                StatisticsProtocol.Event.EVENT_ENTERROOM, "进入房间", map);
        IMNetEaseManager.get().getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(20)
                        .setRoomInfo(mCurrentRoomInfo));
        if (callback != null) {
            callback.onSuccess(mCurrentRoomInfo);
            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                    .append("roomUid", roomId)
                    .append("uid", String.valueOf(currentUid))
                    .append("type", "2"));
        }

        quitUserRoom().subscribe(new io.reactivex.observers.DefaultObserver<ServiceResult<String>>() {
            @Override
            public void onNext(ServiceResult<String> response) {
                if (response != null) {
                    if (response.isSuccess()) {
                        Logger.i("quitUserRoom 通知服务端退出房间成功:" + response);
                    } else {
                        Logger.i("quitUserRoom 通知服务端退出房间失败:" + response);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("quitUserRoom 通知服务端退出房间失败:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        quitRoom(roomId);
    }

    /**
     * 退出房间
     */
    @Override
    public void quitRoomForOurService(ResultCallback<String> callback) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // The request runs on the io scheduler and execute delivers the result to the callback on
        // the main thread.
        execute(mRoomService.quiteRoomForOurService(uid, ticket)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 退出房间 报告给服务器
     */
    @Override
    public Observable<ServiceResult<String>> quitUserRoom() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // Requires a current room: a null mCurrentRoomInfo throws here, before any Observable is
        // returned.
        String roomUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        return mRoomService.quitUserRoom(uid, ticket,roomUid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 退出房间 报告给服务器
     */
    @Override
    public Observable<String> quitUserRoomV2() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
        String ticket = AuthModel.get().getTicket();
        // Errors go through the base class's common exception function and the response is
        // unwrapped by getFunction into the String that subscribers receive on the main thread.
        return mRoomService.quitUserRoomV2(uid, roomId, ticket).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(getCommonExceptionFunction())
                .flatMap(getFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求房间对应的信息
     */
    @Override
    public void requestRoomInfoFromService(final String roomId, final ResultCallback<RoomInfo> callback) {
        // Uses page type 0 for the RoomInfoEvent that the overload posts.
        requestRoomInfoFromService(roomId, 0, callback);
    }

    @Override
    public Single<RoomInfo> requestRoomInfo(String roomId) {
        // Unlike the callback variant, this applies no timeout and posts no EventBus event;
        // RxHelper unwraps the response data and applies the schedulers.
        return mRoomService.getRoomInfo(roomId)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    public void requestRoomInfoFromService(final String roomId, final int pageType,
                                           final ResultCallback<RoomInfo> callback) {
        // Fails with a timeout if the server has not answered within 10 seconds.
        execute(mRoomService.getRoomInfo(roomId)
                .timeout(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<RoomResult>() {
                    @Override
                    public void accept(RoomResult roomResult) throws Exception {
                        // The event is posted on the io thread, before the callback runs on the
                        // main thread, and only for a successful result with non-null data, tagged
                        // with pageType so listeners can tell which page asked.
                        if (roomResult != null && roomResult.isSuccess() && roomResult.getData() != null) {
                            EventBus.getDefault().post(new RoomInfoEvent(pageType, roomResult.getData()));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 下麦所有人
     */
    public void kickAllMemberDownMic() {
        // Walks the mic queue by index, using the size read once before the loop; entries with key
        // -1 are skipped and only positions holding a chat room member are sent a down-mic request
        // through the SDK, with no callback.
        if (AvRoomDataManager.get().mMicQueueMemberMap != null) {
            int size = AvRoomDataManager.get().mMicQueueMemberMap.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
                    if (key != -1) {
                        if (AvRoomDataManager.get().mMicQueueMemberMap.valueAt(i).mChatRoomMember != null) {
                            IMNetEaseManager.get().downMicroPhoneBySdk(key, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * 请求活动弹窗
     */
    @Override
    public void getActionDialog(int type, ResultCallback<List<ActionDialogInfo>> callBack) {
        // The numeric type is sent to the service as a string.
        execute(mRoomService.getActionDialog(String.valueOf(type))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callBack);
    }


    @Override
    public Single<ServiceResult<RoomInfo>> userRoomIn(String r_uid, long roomUid) {
        // The request carries the current ticket and the room uid as a string; the raw
        // ServiceResult is returned on the main thread without unwrapping.
        return mRoomService
                .userRoomIn(r_uid, AuthModel.get().getTicket(),
                        String.valueOf(roomUid))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void getNormalChatMember(String currentRoomId, final long uid) {
        // Fetches at most 500 normal members, starting from time 0.
        NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembers(currentRoomId, MemberQueryType.NORMAL
                        , 0L, 500)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                // A null or empty list, whatever the result code or exception, returns early and
                // leaves the existing member state untouched.
                if (CollectionUtils.isEmpty(members)) return;
                // Cleared before rebuilding so the lists below hold only this fetch.
                AvRoomDataManager.get().clearMembers();
                for (ChatRoomMember member : members) {
                    // The member whose account equals the given uid becomes mOwnerMember; admins
                    // are added to the admin list and the creator is stored separately.
                    if (Objects.equals(member.getAccount(), String.valueOf(uid))) {
                        AvRoomDataManager.get().mOwnerMember = member;
                    }
                    if (member.getMemberType() == MemberType.ADMIN) {
                        AvRoomDataManager.get().addAdminMember(member);
                    }
                    if (member.getMemberType() == MemberType.CREATOR) {
                        AvRoomDataManager.get().mRoomCreateMember = member;
                    }
                }
                // The whole fetched list is appended to both the fixed-member and all-member
                // lists.
                AvRoomDataManager.get().mRoomFixedMemberList.addAll(members);
                AvRoomDataManager.get().mRoomAllMemberList.addAll(members);
                // 通知管理员变更
                IMNetEaseManager.get().noticeManagerChange();
                Logger.i("进入房间获取固定成员成功,人数:" + members.size());
            }
        });
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String uid) {
        // Only schedulers are applied, so callers receive the ServiceResult wrapper and must check
        // it themselves.
        return mRoomService
                .roomSearch(uid)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomResult> getUserRoom(long uid) {
        // Returns the raw RoomResult on the main thread; the uid is sent as a string and the
        // result is not unwrapped.
        return mRoomService
                .getUserRoom(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

}
