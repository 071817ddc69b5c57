/*
 * Drives entering, leaving and watching a voice room for a RoomActionView, keeping the shared room
 * state in the AvRoomDataManager singleton. enterRoom records the target room there, then chains
 * the chat-room join through parseEnterResult, parseMicQueueExtensions and loadMicQueueMembers,
 * which replace the room info and fill the mic-queue map before the RTC engine starts. Any failure
 * in that chain goes to handleEnterError, which maps the error message to a view reaction, logs it
 * and emits a room event. Separate callback-based methods fetch room info, action dialogs and
 * ordinary members. From creation to destruction a 10-second poll refreshes the online count in
 * the shared room info and on the view.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.util.Entry;
import com.dratavan.cutesound.avroom.view.RoomActionView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.LogFactory;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.LogProtocol;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class AvRoomPresenter extends BaseMvpPresenter<RoomActionView> {
    private final AvRoomModel avRoomModel = new AvRoomModel();
    private final Gson gson = new Gson();
    /**
     * Handle of the online-count interval, captured in onSubscribe so onDestroyPresenter can stop
     * the ticking.
     */
    private Disposable onlineCountDisposable;


    /**
     * A null room only shows the loading state. Re-entering a room whose owner uid matches the
     * current one does nothing, and any other current room is exited before its state is
     * overwritten.
     */
    public void enterRoom(RoomInfo roomInfo, int source, String password) {
        if (roomInfo == null) {
            if (getMvpView() != null) {
                getMvpView().showLoading();
            }
            return;
        }
        // Entering the room owned by the public chat hall uid is refused through the same "13002"
        // path as a nonexistent room. The isEmpty check runs first so parseLong never sees an
        // empty string.
        if (!TextUtils.isEmpty(PublicChatHallDataManager.get().getPublicChatHallUid()) &&
                Objects.equals(roomInfo.getUid(), Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid()))) {
            handleEnterError(new Throwable("13002"));
            return;
        }

        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null) {
            if (currentRoomInfo.getUid() == roomInfo.getUid()) {
                return;
            } else {
                exitRoom();
            }
        }

        // 设置昵称
        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
        AvRoomDataManager.get().nick = roomInfo.getNick();
        AvRoomDataManager.get().gender = roomInfo.getGender();
        AvRoomDataManager.get().avatar = roomInfo.getAvatar();
        // mCurrentRoomInfo is assigned before the chain starts because parseEnterResult writes
        // onlineNum into it and handleEnterError reads its uid. The chain validates the join
        // result, turns mic-queue extensions into account ids, then fetches those members. The
        // emitted map is ignored at subscribe. bindUntilEvent drops the whole chain once the
        // presenter is destroyed.
        avRoomModel.enterRoom(roomInfo.getRoomId(), 3, source, password)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(this::parseEnterResult)
                .map(this::parseMicQueueExtensions)
                .flatMap(this::loadMicQueueMembers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    // The RTC engine starts only after the mic-queue map has been filled, and it
                    // uses the logged-in uid rather than the room owner's.
                    long uid = AuthModel.get().getCurrentUid();
                    RtcEngineManager.get().startRtcEngine(uid);

                    StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_VERBOSE, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                            .append("roomUid", String.valueOf(roomInfo.getUid()))
                            .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                            .append("type", "1"));
                    if (getMvpView() != null) {
                        getMvpView().hideActionDialog();
                    }
                }, throwable -> handleEnterError(throwable));
    }

    /**
     * The switch runs on String.valueOf(message), so a null message becomes "null" and falls to
     * the default branch. For example, Throwable("403") sets errorDesc to "无权限" and calls
     * showMicStatus(-1, "无权限"). "404" and "13002" only show loading, "13003" only dismisses
     * loading, and "500" touches no view at all.
     */
    private void handleEnterError(Throwable throwable) {
        throwable.printStackTrace();
        String roomUid = "";
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        }
        String errorDesc = "";
        switch (String.valueOf(throwable.getMessage())) {
            case "404":
            case "13002":
                // 聊天室不存在
                errorDesc = "聊天室不存在";
                if (getMvpView() != null) {
                    getMvpView().showLoading();
                }
                break;
            // parseEnterResult raises this code when the join data is missing, when its room info
            // is missing, or when there is no mic-queue extension. It is the only code that also
            // exits the room.
            case "-1101":
                errorDesc = "云信进入聊天室后,返回的聊天室信息异常";
                // 云信进入聊天室后，返回的聊天室信息异常
                exitRoom();
                if (getMvpView() != null) {
                    getMvpView().showMicStatus(-1, "登录状态异常,请尝试重新登录!" + throwable.getMessage());
                }
                break;
            case "403":
                errorDesc = "无权限";
                // 无权限
                if (getMvpView() != null) {
                    getMvpView().showMicStatus(-1, "无权限");
                }
                break;
            case "13003":
                errorDesc = "黑名单用户禁止进入聊天室";
                // 黑名单用户禁止进入聊天室
                if (getMvpView() != null) {
                    getMvpView().dismissLoading();
                }
                break;
            case "500":
                errorDesc = "服务器内部错误";
                // 服务器内部错误
                break;
            case "414":
                errorDesc = "参数错误";
                // 参数错误
                if (getMvpView() != null) {
                    getMvpView().showMicStatus(-1, "参数错误");
                }
                break;
            case "13001":
                errorDesc = "IM主连接状态异常";
                // IM主连接状态异常
                if (getMvpView() != null) {
                    getMvpView().showMicStatus(-1, "IM主连接状态异常");
                }
                break;
            default:
                // Unknown codes show the raw message after the relogin hint; for example "999"
                // gives "登录状态异常,请尝试重新登录!999".
                errorDesc = "登录状态异常,请尝试重新登录!" + throwable.getMessage();
                if (getMvpView() != null) {
                    getMvpView().showMicStatus(-1, errorDesc);
                }
                break;
        }
        // Every branch reaches this log. roomUid stays empty when no current room info is set.
        StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_ERROR, LogProtocol.Topic.TOPIC_IM_LOG, LogProtocol.Event.EVENT_IM_CHANNEL)
                .append("roomUid", roomUid)
                .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                .append("type", "1")
                .append("error", "{code:" + throwable.getMessage() + ",  reason:" + errorDesc + "}"));

        // 进房失败，发送房间事件
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent()
                .setEvent(20));
    }

    /**
     * An empty or null account list emits the mic-queue map unchanged, with no member fetch.
     * Otherwise the fetched members are merged into their queue entries on the main thread before
     * the same shared map is emitted.
     */
    private Observable<SparseArray<RoomQueueInfo>> loadMicQueueMembers(List<String> accounts) {
        if (CollectionUtils.isEmpty(accounts)) {
            return Observable.just(AvRoomDataManager.get().mMicQueueMemberMap);
        }
        return IMNetEaseManager.get().fetchRoomMembersByIds(accounts)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(chatRoomMember -> {
                    for (ChatRoomMember member : chatRoomMember) {
                        AvRoomDataManager.get().updateQueueChatRoomMemberExtension(member);
                    }
                    return Single.just(AvRoomDataManager.get().mMicQueueMemberMap);
                }).toObservable();
    }

    /**
     * Each key is a mic position parsed as an int. Positions that parseEnterResult did not put in
     * the map are skipped. For example, key "2" with value {"uid":1001,"nick":"a"} gives position
     * 2 a new member with account "1001" and nick "a", and adds "1001" to the returned list. A
     * non-numeric key throws NumberFormatException, and handleEnterError receives it.
     */
    private List<String> parseMicQueueExtensions(List<Entry<String, String>> micQueue) {
        List<String> accounts = new ArrayList<>();
        if (CollectionUtils.isEmpty(micQueue)) return accounts;

        JsonParser parser = new JsonParser();
        for (Entry entry : micQueue) {
            RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt((String) entry.key));
            if (roomQueueInfo == null) continue;

            String extension = (String) entry.value;
            // An extension that is not a JSON object throws here instead of yielding null.
            JsonObject jsonObject = parser.parse(extension).getAsJsonObject();
            if (jsonObject != null) {
                ChatRoomMember chatRoomMember = new ChatRoomMember();
                // The uid is read as an int, so only entries that carry a uid contribute an
                // account for loadMicQueueMembers to fetch.
                if (jsonObject.has("uid")) {
                    int uid = jsonObject.get("uid").getAsInt();
                    accounts.add(String.valueOf(uid));
                    chatRoomMember.setAccount(String.valueOf(uid));
                }
                if (jsonObject.has("nick")) {
                    chatRoomMember.setNick(jsonObject.get("nick").getAsString());
                }
                if (jsonObject.has("avatar")) {
                    chatRoomMember.setAvatar(jsonObject.get("avatar").getAsString());
                }
                if (jsonObject.has("gender")) {
                    roomQueueInfo.gender = jsonObject.get("gender").getAsInt();
                }
                // The member object is replaced even when the JSON has none of the fields, which
                // clears any member stored earlier for that position.
                roomQueueInfo.mChatRoomMember = chatRoomMember;
            }
            AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.valueOf((String) entry.key), roomQueueInfo);
        }
        return accounts;
    }

    @Nullable
    private ObservableSource<List<Entry<String, String>>> parseEnterResult(EnterChatRoomResultData mEnterChatRoomResultData) {
        AvRoomDataManager.get().mEnterChatRoomResultData = mEnterChatRoomResultData;
        if (mEnterChatRoomResultData == null) {
            return Observable.error(new Throwable("-1101"));
        }
        ChatRoomInfo roomInfo = mEnterChatRoomResultData.getRoomInfo();
        if (roomInfo == null) {
            return Observable.error(new Throwable("-1101"));
        } else {
            // The online count goes into the room info set by enterRoom and is copied at the
            // replacement below, so it survives when the extension's roomInfo JSON takes over.
            AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = roomInfo.getOnlineUserCount();
        }
        Map<String, Object> extension = roomInfo.getExtension();
        if (extension != null) {
            // 解析房间信息
            String roomInfoString = (String) extension.get("roomInfo");
            LogUtil.e("云信房间信息" + roomInfoString);
            if (!TextUtils.isEmpty(roomInfoString)) {
                // The room info parsed from the extension becomes the current one. It takes its
                // roomId from the chat room and not from the JSON.
                RoomInfo value = gson.fromJson(roomInfoString, RoomInfo.class);
                value.setRoomId(Long.valueOf(roomInfo.getRoomId()));
                value.onlineNum = AvRoomDataManager.get().mCurrentRoomInfo.onlineNum;
                AvRoomDataManager.get().mCurrentRoomInfo = value;
            }

            // Without a non-empty micQueue string the method falls through to "-1101", even if
            // roomInfo was parsed successfully.
            String extJson = (String) extension.get("micQueue");
            LogUtil.e("云信坑位信息" + extJson);
            if (!TextUtils.isEmpty(extJson)) {
                GiftValueMrg.get().clearObsever();
                Map<String, String> tmpMap = gson.fromJson(extJson, new TypeToken<Map<String, String>>() {
                }.getType());

                // Each position maps to a RoomQueueInfo that has mic info and no member yet.
                // Entries with the same key are overwritten. Positions that are absent from the
                // JSON keep whatever the map already held.
                for (Map.Entry<String, String> entry : tmpMap.entrySet()) {
                    AvRoomDataManager.get().mMicQueueMemberMap.put(Integer.valueOf(entry.getKey()),
                            new RoomQueueInfo(gson.fromJson(entry.getValue(), RoomMicInfo.class), null));
                }
                return avRoomModel.queryRoomMicInfo(roomInfo.getRoomId());
            }
        }
        return Observable.error(new Throwable("-1101"));

    }

    /**
     * A failure is ignored. On success the view receives whatever mCurrentRoomInfo holds when the
     * callback runs.
     */
    public void exitRoom() {
        avRoomModel.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (getMvpView() != null) {
                    getMvpView().showRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 从服务器获取房间信息
     */
    public void requestRoomInfo(String targetUid) {
        // An empty target uid sends no request. A null result or a roomId of 0 counts as "no
        // room": the view shows loading and an error is logged. Otherwise the view is updated.
        if (TextUtils.isEmpty(targetUid)) return;

        avRoomModel.requestRoomInfoFromService(targetUid,
                new ResultCallback<RoomInfo>() {
                    @Override
                    public void onSuccess(RoomInfo info) {
                        if (info == null || info.getRoomId() == 0) {
                            if (getMvpView() != null) {
                                getMvpView().showLoading();
                            }
                            StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_ERROR, LogProtocol.Topic.TOPIC_BUSINESS_LOG, LogProtocol.Event.EVENT_ROOM_GET)
                                    .append("targetUid", targetUid)
                                    .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                                    .append("error", "{code: " + " reason: RoomInfo == null || RoomInfo.getRoomId() == 0}"));

                            return;
                        }
                        if (getMvpView() != null) {
                            getMvpView().updateRoomInfo(info);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        if (getMvpView() != null) {
                            // The server's error text is shown to the user as a notice before it
                            // is logged.
                            getMvpView().showNotice(error);
                        }

                        StatisticManager.Instance().sendAliyunLog(LogFactory.create(LogProtocol.LogLevel.LEVEL_ERROR, LogProtocol.Topic.TOPIC_BUSINESS_LOG, LogProtocol.Event.EVENT_ROOM_GET)
                                .append("targetUid", targetUid)
                                .append("uid", String.valueOf(AuthModel.get().getCurrentUid()))
                                .append("error", "{code:" + code + "  reason:" + error + "}"));
                    }
                });
    }

    public void loadActionDialog(int uid) {
        // The fetched dialogs are passed straight to the view, and a failure's message goes to
        // showTitle.
        avRoomModel.getActionDialog(uid, new ResultCallback<List<ActionDialogInfo>>() {
            @Override
            public void onSuccess(List<ActionDialogInfo> infos) {
                if (getMvpView() != null) {
                    getMvpView().showActionDialogs(infos);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().showTitle(error);
                }
            }
        });
    }

    /**
     * 获取聊天室普通成员
     */
    public void loadNormalChatMember() {
        // Does nothing when no room has been entered. The result is handled inside the model, not
        // by this presenter.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        long uid = AuthModel.get().getCurrentUid();
        avRoomModel.getNormalChatMember(String.valueOf(roomInfo.getRoomId()), uid);
    }

    private void startOnlineCountPolling() {
        // The first tick comes after 1 s and later ticks every 10 s on the io scheduler. A tick
        // during which no room is current is skipped.
        Observable.interval(1, 10, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        onlineCountDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                        if (roomInfo == null) {
                            return;
                        }
                        // Each tick starts its own query. Its result is applied on the main thread
                        // and is dropped once the presenter is destroyed.
                        avRoomModel.startGetOnlineMemberNumberJob(roomInfo.getRoomId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(AvRoomPresenter.this.bindUntilEvent(PresenterEvent.DESTROY))
                                .subscribe(new Consumer<ChatRoomInfo>() {
                                    @Override
                                    public void accept(ChatRoomInfo chatRoomInfo) throws Exception {
                                        if (chatRoomInfo == null) {
                                            return;
                                        }
                                        int onlineCount = chatRoomInfo.getOnlineUserCount();
                                        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                                            // The current room is checked again because it may
                                            // have been cleared between the tick and the response.
                                            AvRoomDataManager.get().mCurrentRoomInfo.onlineNum = onlineCount;
                                        }
                                        if (getMvpView() != null) {
                                            getMvpView().showRoomMode(onlineCount);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // The poll is disposed and the field cleared so that the interval stops emitting after
        // destruction.
        if (onlineCountDisposable != null) {
            onlineCountDisposable.dispose();
            onlineCountDisposable = null;
        }
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        // Polling starts as soon as the presenter is created, before any room is entered; ticks
        // are skipped until one is set.
        startOnlineCountPolling();
    }
}
