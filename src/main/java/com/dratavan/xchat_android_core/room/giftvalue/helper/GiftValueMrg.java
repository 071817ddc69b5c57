/*
 * Keeps the gift value shown on each mic slot in step with the server and with chat room messages.
 * Updates arrive as full snapshots, either fetched or pushed, as incremental results from gifts,
 * or as mic up/down events. Each path turns a uid-to-value list into per-slot GiftValueData writes
 * over AvRoomDataManager's mic queue map. A shared version stamp in GiftValueModel, taken from the
 * snapshot's currentTime, lets handlers drop stale data. Most entry points return early when gift
 * values are switched off for the room, and the LiveData writes run on the main thread.
 */
package com.dratavan.xchat_android_core.room.giftvalue.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueData;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GiftValueMrg {

    /**
     * Millisecond time of the last reconnect that was handled; handleReconnect ignores calls that
     * come within 5 seconds of it.
     */
    private long reConnectTimeFlag = 0L;

    public static GiftValueMrg get() {
        return Helper.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first get() call, so the single instance is created
     * lazily, and class initialization makes that creation thread-safe.
     */
    private static final class Helper {
        public static final GiftValueMrg INSTANCE = new GiftValueMrg();
    }

    /**
     * Calling removeObserver before updateValue means the observers stored on the data do not
     * receive the reset to 0.
     */
    public void clearObsever() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) return;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.giftValueData == null) continue;
            roomQueueInfo.giftValueData.removeObserver();
            roomQueueInfo.giftValueData.updateValue(0);
        }
    }

    /**
     * 刷新本地可见性
     */
    public void openOrCloseGiftValue() {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) return;
        int size = mMicQueueMemberMap.size();
        boolean showGiftValue = AvRoomDataManager.get().isShowGiftValue();
        for (int i = 0; i < size; i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.giftValueData == null) continue;
            // setValue is called directly, so observers fire even when nothing changed, unlike
            // updateShow and updateValue. Every slot that has data gets the same flag and is reset
            // to 0.
            roomQueueInfo.giftValueData.getLdShow().setValue(showGiftValue);
            roomQueueInfo.giftValueData.getLdValue().setValue(0L);
        }
    }

    // 全量修改根据pos推算uid获取对应礼物值为数量
    public void updateRoomGiftValue(RoomGiftValue roomGiftValue, boolean isFull) {
        if (roomGiftValue == null) return;
        boolean isHasUpdate;
        // A full snapshot applies only if it is strictly newer. With version 100, a snapshot at
        // 100 is ignored and one at 101 is applied. A non-full update always applies and
        // overwrites the version, even with an older time.
        if (isFull) {
            isHasUpdate = roomGiftValue.getCurrentTime() > GiftValueModel.get().getCurrentTimeVersion(); // 版本大于更新
            if (isHasUpdate) {
                GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
            }
        } else {
            GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
            isHasUpdate = true;
        }
        if (!isHasUpdate) return;
        updateAllMicGiftValueByMsg(roomGiftValue);
    }

    // 普通礼物 魔法礼物 返回修改礼物值
    public void updateMicQueueCharm(GiftValueCommonUpdate giftValueCommonUpdate) {
        if (giftValueCommonUpdate == null) return; // 空值
        if (!AvRoomDataManager.get().isShowGiftValue()) return; // 未开启礼物值
        if (AvRoomDataManager.get().mMicQueueMemberMap == null) return; // 空场景
        RoomGiftValue roomGiftValue = giftValueCommonUpdate.getRoomGiftValue();
        if (roomGiftValue == null || CollectionUtils.isEmpty(roomGiftValue.getGiftValueVos())) return; // 空值
        // Equal times still pass: with a stored version of 100, an update stamped 100 is applied
        // and one stamped 99 is dropped.
        if (roomGiftValue.getCurrentTime() < GiftValueModel.get().getCurrentTimeVersion()) return; // 过期值
        GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());
        // Unlike the message path, this touches only slots that already have GiftValueData, and it
        // zeroes empty slots.
        updateAllMicGiftValue(roomGiftValue.getGiftValueVos());
    }

    // 根据消息更新所有麦位礼物值
    public void updateAllMicGiftValueByMsg(RoomGiftValue roomGiftValue) {
        if (roomGiftValue == null) return;
        List<IndexGiftValue> list = roomGiftValue.getGiftValueVos();
        // An empty list returns before the version is written, so the stored version stays as it
        // was.
        if (CollectionUtils.isEmpty(list)) return;

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) return;

        // 更新版本
        GiftValueModel.get().setCurrentTimeVersion(roomGiftValue.getCurrentTime());

        // 先打包
        LongSparseArray<Long> longSparseArray = new LongSparseArray<>();
        // Builds a uid-to-value lookup; when a uid appears twice, the later entry wins. The
        // version was just set without any comparison, so any staleness check belongs to the
        // caller.
        for (IndexGiftValue giftValue : list) {
            longSparseArray.put(giftValue.getUid(), giftValue.getGiftValue());
        }

        // 遍历麦位
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            int selKey = mMicQueueMemberMap.keyAt(i);
            if (roomQueueInfo == null) continue;
            // An occupied slot gets GiftValueData created on demand and receives the value for its
            // member's uid, or 0 when the list has no entry for that uid.
            if (roomQueueInfo.mChatRoomMember != null) {
                long uid = ParseUtils.toLong(roomQueueInfo.mChatRoomMember.getAccount());
                if (roomQueueInfo.giftValueData == null) {
                    roomQueueInfo.giftValueData = new GiftValueData();
                }
                long value = longSparseArray.get(uid, 0L);
                roomQueueInfo.giftValueData.updateValue(value);
                continue;
            }
            // An empty slot changes only when its key is -1 in leave mode, where it takes the
            // value for getRoomUid(). Other empty slots keep their current value.
            if (selKey == -1 && AvRoomDataManager.get().isLeaveMode()) {
                long uid = AvRoomDataManager.get().getRoomUid();
                if (roomQueueInfo.giftValueData == null) {
                    roomQueueInfo.giftValueData = new GiftValueData();
                }
                long value = longSparseArray.get(uid, 0L);
                roomQueueInfo.giftValueData.updateValue(value);
            }
        }
    }

    /**
     * 使用uid循环设置魅力值
     */
    private void updateAllMicGiftValue(List<IndexGiftValue> list) {
        // Slots without GiftValueData are skipped rather than created, so only slots already bound
        // to data change.
        if (CollectionUtils.isEmpty(list)) return;
        LongSparseArray<Long> longSparseArray = new LongSparseArray<>();
        for (IndexGiftValue giftValue : list) {
            longSparseArray.put(giftValue.getUid(), giftValue.getGiftValue());
        }

        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) return;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.valueAt(i);
            int selKey = mMicQueueMemberMap.keyAt(i);
            if (roomQueueInfo == null) continue;
            if (roomQueueInfo.giftValueData == null) continue;
            GiftValueData giftValueData = roomQueueInfo.giftValueData;
            if (roomQueueInfo.mChatRoomMember == null) {
                // Empty slots show 0, except slot key -1 in leave mode, which takes the value for
                // getRoomUid() or 0 if that uid is absent.
                if (!(AvRoomDataManager.get().isLeaveMode() && selKey == -1)) {
                    giftValueData.updateValue(0);
                } else {
                    long uid = AvRoomDataManager.get().getRoomUid();
                    long value = longSparseArray.get(uid, 0L);
                    giftValueData.updateValue(value);
                }
            } else {
                long uid = ParseUtils.toLong(roomQueueInfo.mChatRoomMember.getAccount());
                long value = longSparseArray.get(uid, 0L);
                giftValueData.updateValue(value);
            }
        }
    }

    /**
     * 主动下麦
     */
    public void handleDownMic(int micPos, String account) {
        // Clears the vacated slot's value locally through updateByPos; no server call is made.
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        updateByPos(micPos, 0L);
    }

    /**
     * 手动下麦
     */
    public void requestDownMic(int micPos, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        if (!TextUtils.isEmpty(account)) {
            // The Single is subscribed without callbacks, so this method leaves the local slot
            // value unchanged.
            GiftValueModel.get().downMic(micPos, account).subscribe();
        }
    }

    /**
     * 用户上麦
     */
    public void requestUpMic(int micPos, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        if (!TextUtils.isEmpty(account)) {
            // The account string is parsed to a uid before the server call.
            GiftValueModel.get().upMic(ParseUtils.toLong(account), micPos).subscribe();
        }
    }

    /**
     * Looks the slot up by its key (the mic position), not by index, and does nothing if the slot
     * or its data is missing.
     */
    public void updateByPos(int pos, long value) {
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        if (mMicQueueMemberMap == null) return;
        RoomQueueInfo roomQueueInfo = mMicQueueMemberMap.get(pos);
        if (roomQueueInfo == null) return;
        if (roomQueueInfo.giftValueData == null) return;
        roomQueueInfo.giftValueData.updateValue(value);
    }

    /**
     * 被挤下麦
     */
    public void handleDownCrowdedMic(int pos, String account) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;

        // 只有自己被挤下麦时才请求下麦接口
        if (Objects.equals(account, String.valueOf(AuthModel.get().getCurrentUid()))) {
            GiftValueModel.get().downMic(pos, String.valueOf(AuthModel.get().getCurrentUid())).subscribe();
        }
    }

    // 拉取全量礼物值并更新麦位
    public void updateRoomGiftValue(boolean isNeedNoticeOthers) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        // doOnSuccess runs before the subscriber, so on success the broadcast goes out before the
        // local slots update.
        GiftValueModel.get().getAll()
                .doOnSuccess(roomGiftValue -> {
                    if (!isNeedNoticeOthers) return;
                    sendRoomGiftValueMsg(roomGiftValue); // 只用于推送 不用于客户端更新
                })
                .subscribe(new DontWarnObserver<RoomGiftValue>() {
                    @Override
                    public void acceptThrowable(RoomGiftValue roomGiftValue, Throwable throwable) {
                        super.acceptThrowable(roomGiftValue, throwable);

                        // 更新麦位
                        updateAllMicGiftValueByMsg(roomGiftValue);
                    }
                });
    }

    public void sendRoomGiftValueMsg(RoomGiftValue roomGiftValue) {
        if (!AvRoomDataManager.get().isShowGiftValue()) return;
        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
        attachment.setRoomGiftValue(roomGiftValue);
        // Sends the snapshot as a custom chat room message to the current room id; failures are
        // only logged.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
        IMNetEaseManager.get().sendChatRoomMessage(message, new ResultCallback<ChatRoomMessage>() {
            @Override
            public void onSuccess(ChatRoomMessage param) {
            }

            @Override
            public void onFail(int code, String error) {
                Logger.e("onFail, " + code + ", " + error);
            }
        });
    }

    // 5 秒内只处理一次，延迟 5 秒后拉取全量礼物值
    @SuppressLint("CheckResult")
    public void handleReconnect(boolean isNeedNoticeOthers) {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttle example: after a handled call at 10,000 ms, a call at 13,000 ms returns (3,000
        // < 5,000), while one at 15,000 ms passes and resets the flag.
        if (currentTimeMillis - reConnectTimeFlag < 1000 * 5) return;
        reConnectTimeFlag = currentTimeMillis;
        // The fetch waits 5 seconds and then runs on the main thread, which keeps the LiveData
        // writes on that thread.
        Single
                .timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Skips the fetch if no room is current when the delay ends.
                        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
                        GiftValueModel.get().getAll()
                                .subscribe(new DontWarnObserver<RoomGiftValue>() {
                                    @Override
                                    public void acceptThrowable(RoomGiftValue roomGiftValue, Throwable throwable) {
                                        super.acceptThrowable(roomGiftValue, throwable);

                                        // 本地更新
                                        updateAllMicGiftValueByMsg(roomGiftValue);

                                        // 通知其他人
                                        if (!isNeedNoticeOthers || roomGiftValue == null) return;
                                        // Same broadcast as sendRoomGiftValueMsg, but without the
                                        // show-gift-value check.
                                        RoomGiftValueAttachment attachment = new RoomGiftValueAttachment();
                                        attachment.setRoomGiftValue(roomGiftValue);
                                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
                                        IMNetEaseManager.get().sendChatRoomMessage(message, new ResultCallback<ChatRoomMessage>() {
                                            @Override
                                            public void onSuccess(ChatRoomMessage param) {
                                            }

                                            @Override
                                            public void onFail(int code, String error) {
                                            }
                                        });
                                    }
                                });
                    }
                });
    }
}
