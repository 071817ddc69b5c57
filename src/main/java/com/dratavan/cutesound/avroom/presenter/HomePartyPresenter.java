/*
 * Drives the microphone seats and chat of a party voice room for a view implementing MicView. Most
 * state is read from the AvRoomDataManager singleton. Seat requests (lock, unlock, up, down, open,
 * close, invite) go to HomePartyModel, and their results are mostly only logged.
 * showMicMenuForAccount picks menu entries from the current user's role and the clicked member.
 * Text, face and dragons messages are sent through IMNetEaseManager, and some of them are
 * re-published as RoomEvents. After a reconnect, refreshMicQueue rebuilds the seat queue and can
 * put the user back on a seat. Call checkLeaveMode before onLeaveModeChanged so the leaveMode
 * field holds a starting value.
 */
package com.dratavan.cutesound.avroom.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.util.Entry;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.avroom.view.MicView;
import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.player.PlayerModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.exception.AntiSpamHitException;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.HomePartyModel;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.net.http.callback.ResultCallback;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds no view state of its own. Besides the two models, the only fields are two request guards
 * and the cached leave-mode flag.
 */
public class HomePartyPresenter extends BaseMvpPresenter<MicView> {

    /**
     * Last leave-mode value seen. checkLeaveMode seeds it, and onLeaveModeChanged compares against
     * it so that it acts only when the value flips.
     */
    private boolean leaveMode;
    /**
     * True when no lock request is in flight. lockMic sets it to false, and only that request's
     * two callbacks set it back to true.
     */
    private boolean micLockPending = true;
    /**
     * Same guard as micLockPending, used for unlock requests.
     */
    private boolean micUnlockPending = true;
    /**
     * Created on first use in closeLeaveMode.
     */
    private RoomSettingModel roomSettingModel;
    private final HomePartyModel homePartyModel = new HomePartyModel();
    private final AvRoomModel avRoomModel = new AvRoomModel();


    /**
     * The uid here is the current user's id, not the room owner's. Owners and admins get the
     * seat's queue details; everyone else gets updateMicUser with false for that position.
     */
    public void showMicMenuForMember(final int micPosition, ChatRoomMember chatRoomMember) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        String roomUid = String.valueOf(AuthModel.get().getCurrentUid());
        if (AvRoomDataManager.get().isRoomOwner(roomUid) || AvRoomDataManager.get().isRoomAdmin(roomUid)) {
            showMicQueueMenu(micPosition, AuthModel.get().getCurrentUid());
        } else {
            getMvpView().updateMicUser(micPosition, roomUid, false);
        }
    }

    /**
     * Does nothing if the seat has no queue entry or the view is detached. The uid passed to the
     * view is the current user's.
     */
    private void showMicQueueMenu(int micPosition, long roomUid) {
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (queueInfo == null) return;
        if (getMvpView() != null) {
            getMvpView().updateMicInfo(queueInfo.mRoomMicInfo, micPosition, roomUid);
        }
    }

    /***
     * 锁麦
     */
    public void lockMic(int position, long uid) {
        // A second lock tap while a request is outstanding is dropped silently.
        if (!micLockPending) return;
        micLockPending = false;
        // The seat position, the target uid as a string and the auth ticket go to the model.
        // Success and failure are only logged before the guard is restored.
        homePartyModel.lockMicroPhone(position, String.valueOf(uid), AuthModel.get().getTicket(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("用户%1$s锁坑成功: %2$s", String.valueOf(uid), data);
                micLockPending = true;
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s锁坑失败: %2$s", String.valueOf(uid), error);
                micLockPending = true;
            }
        });
    }

    /***
     * 解麦
     *
     */
    public void unlockMic(final int micPosition) {
        // Checked before the room and permission checks. A dropped call therefore never touches
        // the flag.
        if (!micUnlockPending) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        String roomUid = String.valueOf(roomInfo.getUid());
        // Permission is judged against the room owner's uid. Only room admins and the owner may
        // unlock.
        if (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isRoomOwner(roomUid))
            return;

        // The flag is cleared here, after the room and permission checks. Only this request's
        // two callbacks set it back to true.
        micUnlockPending = false;
        // The model returns an observable here, unlike lockMic's callback style. Both consumers
        // restore the guard.
        homePartyModel.unLockMicroPhone(micPosition, roomUid, AuthModel.get().getTicket()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Logger.i("用户%1$s解麦成功: %2$s", String.valueOf(roomUid), s);
                micUnlockPending = true;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.i("用户%1$s解麦失败: %2$s", String.valueOf(roomUid), throwable.getMessage());
                micUnlockPending = true;
            }
        });
    }

    /**
     * Only works while a room is open. isSilence true suppresses the showMicList refresh after
     * success; failures are only logged.
     */
    public void downMic(int micPosition, final boolean isSilence) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        final String roomUid = String.valueOf(AuthModel.get().getCurrentUid());
        homePartyModel.downMicroPhone(micPosition, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("用户%1$s下麦成功：%2$s", roomUid, data);
                if (!isSilence && getMvpView() != null) {
                    getMvpView().showMicList();
                }
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s下麦失败：%2$s----", roomUid, error);
            }
        });
    }

    /**
     * Chooses how a seat change is carried out. When leaving (onMic false), a running countdown is
     * first stopped if the owner is on a seat. Then the first matching branch wins: KTV open with
     * owner on mic goes to the view's lockMic, an active dragon round goes to
     * updateMicUserWithRoom, shown gift values with owner on mic go to muteMic, and otherwise
     * upMic runs. Example: leaving with KTV off, no dragon round and gift values shown but owner
     * off mic falls through to upMic with onMic false.
     */
    public void handleMicStateChange(int micPosition, String roomUid, boolean onMic, boolean silence) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        if (!onMic) {
            if (AvRoomDataManager.get().isOwnerOnMic() && AvRoomDataManager.get().isStartCountdown()) {
                AvRoomModel.get().stopCountdown().subscribe();
            }
            if (roomInfo.isOpenKTV() && AvRoomDataManager.get().isOwnerOnMic()) {
                if (getMvpView() != null) {
                    getMvpView().lockMic(micPosition, roomUid, onMic, roomInfo);
                }
            } else if (AvRoomDataManager.get().haveStartDragon) {
                if (getMvpView() != null) {
                    getMvpView().updateMicUserWithRoom(micPosition, roomUid, onMic, roomInfo);
                }
            } else if (AvRoomDataManager.get().isShowGiftValue() && AvRoomDataManager.get().isOwnerOnMic()) {
                if (getMvpView() != null) {
                    getMvpView().muteMic(micPosition, roomUid, onMic, roomInfo);
                }
            } else {
                upMic(micPosition, roomUid, onMic, roomInfo, silence);
            }
        } else {
            // Taking a seat clears haveStartDragon before the request is sent.
            AvRoomDataManager.get().haveStartDragon = false;
            upMic(micPosition, roomUid, onMic, roomInfo, silence);
        }
    }

    /**
     * Non-silent form of handleMicStateChange.
     */
    public void handleMicChange(int micPosition, String roomUid, boolean onMic) {
        handleMicStateChange(micPosition, roomUid, onMic, false);
    }

    /**
     * Skips the branching and the room null check in handleMicStateChange. The caller supplies the
     * room.
     */
    public void handleMicChangeWithRoom(int micPosition, String roomUid, boolean onMic, RoomInfo mCurrentRoomInfo) {
        upMic(micPosition, roomUid, onMic, mCurrentRoomInfo, false);
    }

    /**
     * roomInfo must be non-null because its room id is read at once. On success, silence false
     * tells GiftValueMrg about a normal seat-up; silence true calls handleReconnect(true) instead,
     * the path refreshMicQueue uses. Failures are only logged.
     */
    public void upMic(final int micPosition, final String roomUid, boolean onMic, RoomInfo roomInfo, final boolean silence) {
        homePartyModel.upMicroPhone(micPosition, roomUid, String.valueOf(roomInfo.getRoomId()), onMic, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("用户%1$s上麦成功：%2$s", roomUid, data);
                if (!silence) {
                    GiftValueMrg.get().requestUpMic(micPosition, roomUid);
                } else {
                    GiftValueMrg.get().handleReconnect(true);
                }
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s上麦失败：%2$s----", roomUid, error);
            }
        });
    }

    /***
     * 邀请上麦
     */
    public void inviteUserToMic(final long uid, int micPosition) {
        // A user already on a seat is not invited again.
        if (AvRoomDataManager.get().isOnMic(uid)) return;
        // The owner is seated directly through handleMicStateChange, with no invitation message.
        if (AvRoomDataManager.get().isOwner(uid)) {
            handleMicStateChange(micPosition, String.valueOf(uid), true, false);
            return;
        }
        // Both outcomes of the invitation are only logged.
        homePartyModel.inviteMicroPhone(uid, micPosition).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
            @Override
            public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                if (throwable != null) {
                    Logger.i("邀请用户%d上麦失败!!!" + uid);
                } else {
                    Logger.i("邀请用户%d上麦成功!!!" + uid);
                }
            }
        });
    }

    /**
     * First finds the member: the queue entry at the seat, else the chat room member for the
     * account, else a placeholder holding the account and any cached nick. It then builds a menu
     * from the view's entryMap and branches on whether the current user is owner, admin or
     * neither. The order of the add calls is the order of the menu. Integer keys get their meaning
     * from getMicViews.
     */
    public void showMicMenuForAccount(int micPosition, String account, boolean clickedOnItem) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        ChatRoomMember chatRoomMember;
        // Stays null when the seat has no queue entry. That skips every mute and lock item below.
        RoomMicInfo roomMicInfo = null;
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(micPosition);
        if (queueInfo == null) {
            chatRoomMember = AvRoomDataManager.get().getChatRoomMember(account);
        } else {
            chatRoomMember = queueInfo.mChatRoomMember;
            roomMicInfo = queueInfo.mRoomMicInfo;
        }
        // The placeholder keeps later account-based checks working for members not in the room
        // cache.
        if (chatRoomMember == null) {
            chatRoomMember = new ChatRoomMember();
            chatRoomMember.setAccount(account);
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(ParseUtils.toLong(account));
            if (userInfo != null) {
                chatRoomMember.setNick(userInfo.getNick());
            }
        }
        // In leave mode, seat -1 always stands for the room owner, whatever account was passed.
        if (roomInfo.isLeaveMode() && micPosition == -1) {
            chatRoomMember.setAccount(roomInfo.getUid() + "");
            chatRoomMember.setNick(roomInfo.nick);
        }
        // Compares the session uid as a string with the member's account.
        boolean isMe = Objects.equals(String.valueOf(UserSessionUtils.getCurrentUid()), chatRoomMember.getAccount());
        boolean isAdmin = AvRoomDataManager.get().isRoomAdmin(chatRoomMember.getAccount());
        boolean isOwner = AvRoomDataManager.get().isRoomOwner(chatRoomMember.getAccount());
        boolean isOnMic = AvRoomDataManager.get().isOnMic(chatRoomMember.getAccount());
        List<ButtonItemBase> bottomMenuList = new ArrayList<>();
        // Returns before any menu is built if the view is detached.
        if (getMvpView() == null) return;
        SparseArray<ButtonItemBase> entryMap = getMvpView().getMicViews(micPosition, chatRoomMember, roomInfo);
        // Owner branch. For another member the fixed items 0, 11, 10 and 15 come first, then
        // conditional seat, mute, lock and admin items, then 3 and 9.
        if (AvRoomDataManager.get().isRoomOwner()) {
            if (!isMe) {
                bottomMenuList.add(entryMap.get(0));
                bottomMenuList.add(entryMap.get(11));
                bottomMenuList.add(entryMap.get(10));
                // Item 16 needs shown gift values and blind mode off, and the target either on a
                // seat or being the owner in leave mode.
                if (AvRoomDataManager.get().isShowGiftValue() &&
                        (isOnMic || (AvRoomDataManager.get().isLeaveMode() && isOwner)) && !AvRoomDataManager.get().isOpenBlind()) {
                    bottomMenuList.add(entryMap.get(16));
                }
                bottomMenuList.add(entryMap.get(15));
                // With blind mode on, neither the seat item 2 nor 12 is offered.
                if (!AvRoomDataManager.get().isOpenBlind()) {
                    if (isOnMic) {
                        bottomMenuList.add(entryMap.get(2));
                    } else {
                        bottomMenuList.add(entryMap.get(12));
                    }
                }
                // The mute toggle shows 6 when the seat is muted, else 1. The lock toggle shows 14
                // when locked (hidden in blind mode), else 13.
                if (roomMicInfo != null) {
                    if (roomMicInfo.isMicMute()) {
                        bottomMenuList.add(entryMap.get(6));
                    } else {
                        bottomMenuList.add(entryMap.get(1));
                    }
                    if (roomMicInfo.isMicLock()) {
                        if (!AvRoomDataManager.get().isOpenBlind()) {
                            bottomMenuList.add(entryMap.get(14));
                        }
                    } else {
                        bottomMenuList.add(entryMap.get(13));
                    }
                }
                bottomMenuList.add(entryMap.get(3));
                // 7 for a non-admin target and 8 for an admin target.
                if (!isAdmin) {
                    bottomMenuList.add(entryMap.get(7));
                } else {
                    bottomMenuList.add(entryMap.get(8));
                }
                bottomMenuList.add(entryMap.get(9));
                if (getMvpView() != null)
                    getMvpView().setMicMenus(bottomMenuList, chatRoomMember.getAccount());
            } else {
                //房主点击自己
                if (AvRoomDataManager.get().isShowGiftValue() &&
                        (isOnMic || (AvRoomDataManager.get().isLeaveMode() && isOwner)) && !AvRoomDataManager.get().isOpenBlind()) {
                    bottomMenuList.add(entryMap.get(16));
                }
                //点击下麦
                if (isOnMic && !AvRoomDataManager.get().isLeaveMode()) {
                    bottomMenuList.add(entryMap.get(5));
                }
                // Mute and lock items are left out in leave mode, as the owner's seat is then held
                // on their behalf.
                if (roomMicInfo != null && !AvRoomDataManager.get().isLeaveMode()) {
                    ButtonItemBase muteItem = roomMicInfo.isMicMute() ? entryMap.get(6)
                            : entryMap.get(1);
                    bottomMenuList.add(muteItem);
                    if (roomMicInfo.isMicLock()) {
                        if (!AvRoomDataManager.get().isOpenBlind()) {
                            bottomMenuList.add(entryMap.get(14));
                        }
                    } else {
                        bottomMenuList.add(entryMap.get(13));
                    }
                }
                if (getMvpView() != null)
                    getMvpView().setMicMenus(bottomMenuList, chatRoomMember.getAccount());
            }
        } else if (AvRoomDataManager.get().isRoomAdmin()) {
            // Admin clicking themself: same items as the owner clicking themself, but without the
            // leave-mode exclusions.
            if (isMe) {
                if (AvRoomDataManager.get().isShowGiftValue() &&
                        (isOnMic || (AvRoomDataManager.get().isLeaveMode() && isOwner)) && !AvRoomDataManager.get().isOpenBlind()) {
                    bottomMenuList.add(entryMap.get(16));
                }
                if (isOnMic) {
                    bottomMenuList.add(entryMap.get(5));
                }
                if (roomMicInfo != null) {
                    ButtonItemBase muteItem = roomMicInfo.isMicMute() ? entryMap.get(6)
                            : entryMap.get(1);
                    bottomMenuList.add(muteItem);
                    if (roomMicInfo.isMicLock()) {
                        if (!AvRoomDataManager.get().isOpenBlind()) {
                            bottomMenuList.add(entryMap.get(14));
                        }
                    } else {
                        bottomMenuList.add(entryMap.get(13));
                    }
                }
            } else {
                // Admin clicking someone else starts with the same fixed items as the owner
                // branch.
                bottomMenuList.add(entryMap.get(0));
                bottomMenuList.add(entryMap.get(11));
                bottomMenuList.add(entryMap.get(10));
                if (AvRoomDataManager.get().isShowGiftValue() &&
                        (isOnMic || (AvRoomDataManager.get().isLeaveMode() && isOwner)) && !AvRoomDataManager.get().isOpenBlind()) {
                    bottomMenuList.add(entryMap.get(16));
                }
                bottomMenuList.add(entryMap.get(15));
                // When the target is the owner in leave mode, the seat, mute, lock and 3/9 items
                // are all skipped. Only 0, 11, 10, an optional 16 and 15 remain.
                if (!AvRoomDataManager.get().isLeaveMode() || !isOwner) {
                    if (!AvRoomDataManager.get().isOpenBlind()) {
                        if (isOnMic) {
                            bottomMenuList.add(entryMap.get(2));
                        } else {
                            bottomMenuList.add(entryMap.get(12));
                        }
                    }
                    if (roomMicInfo != null) {
                        ButtonItemBase muteItem = roomMicInfo.isMicMute() ? entryMap.get(6) : entryMap.get(1);
                        bottomMenuList.add(muteItem);
                        if (roomMicInfo.isMicLock()) {
                            if (!AvRoomDataManager.get().isOpenBlind()) {
                                bottomMenuList.add(entryMap.get(14));
                            }
                        } else {
                            bottomMenuList.add(entryMap.get(13));
                        }
                    }
                    // Items 3 and 9 are offered only for targets that are neither admin nor owner.
                    if (!isAdmin && !isOwner) {
                        bottomMenuList.add(entryMap.get(3));
                        bottomMenuList.add(entryMap.get(9));
                    }
                }
            }
            if (getMvpView() != null)
                getMvpView().setMicMenus(bottomMenuList, chatRoomMember.getAccount());
        } else {   //当前用户是普通游客
            // A plain visitor clicking themself gets at most the leave item 5. The list may be
            // empty when they are off a seat.
            if (isMe) {
                if (isOnMic) {
                    bottomMenuList.add(entryMap.get(5));
                }
                if (getMvpView() != null)
                    getMvpView().setMicMenus(bottomMenuList, chatRoomMember.getAccount());
            } else {
                bottomMenuList.add(entryMap.get(0));
                bottomMenuList.add(entryMap.get(11));
                bottomMenuList.add(entryMap.get(10));
                bottomMenuList.add(entryMap.get(15));
                // Parsed as (clickedOnItem && view attached) || micPosition == -2. Example:
                // clickedOnItem false at position -2 shows the menu; clickedOnItem false at
                // position 3 calls onMemberEnter instead.
                if (clickedOnItem && getMvpView() != null || micPosition == -2) {
                    getMvpView().setMicMenus(bottomMenuList, chatRoomMember.getAccount());
                } else if (getMvpView() != null) {
                    getMvpView().onMemberEnter(chatRoomMember);
                }
            }
        }
    }


    /**
     * Sends the room owner's uid, not the current user's. The result is only logged.
     */
    public void openMic(int micPosition) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        homePartyModel.openMicroPhone(micPosition, roomInfo.getUid(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("用户%1$s开麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s开麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    /**
     * Mirrors openMic through closeMicroPhone; only logged.
     */
    public void closeMic(int micPosition) {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        homePartyModel.closeMicroPhone(micPosition, roomInfo.getUid(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Logger.i("用户%1$s闭麦成功: %2$s", String.valueOf(roomInfo.getUid()), data);
            }

            @Override
            public void onFail(int code, String error) {
                Logger.i("用户%1$s闭麦失败: %2$s", String.valueOf(roomInfo.getUid()), error);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void sendRoomText(String content) {
        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoomInfo != null && !TextUtils.isEmpty(content)) {
            IMNetEaseManager.get().sendTextMsg(currentRoomInfo.getRoomId(), content).subscribe(new BiConsumer<ChatRoomMessage, Throwable>() {
                @Override
                public void accept(ChatRoomMessage chatRoomMessage, Throwable throwable) throws Exception {
                    // Every failure shows a toast. Anti-spam hits are logged with android Log;
                    // other failures go to Logger.
                    if (throwable != null) {
                        ToastUtils.show("发送房间信息失败:" + throwable.getMessage());
                        if (throwable instanceof AntiSpamHitException) {
                            Log.e("sendTextMsg", throwable.getMessage());
                        } else {
                            Logger.i("发送房间信息失败:" + throwable.getMessage());
                        }
                    } else {
                        // The statistics event, hiding the mic list and the local echo of the
                        // message all need an attached view. Without a view, a toast is shown and
                        // the sent message is not added locally.
                        if (getMvpView() != null) {
                            StatisticManager.Instance().onEvent("message_success", "发送消息成功");
                            getMvpView().hideMicList();
                            IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                            Logger.i("发送房间信息成功:" + chatRoomMessage);
                        } else {
                            ToastUtils.show("信息发送失败getMvpView为空");
                        }
                    }
                }
            });
        } else {
            ToastUtils.show("发送房间信息失败:房间信息为空");
        }
    }


    @SuppressLint("CheckResult")
    public void refreshMicQueue(final RoomQueueInfo info) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        homePartyModel.queryRoomMicInfo(String.valueOf(roomInfo.getRoomId()))
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Entry<String, String>>>() {
                    @Override
                    public void accept(List<Entry<String, String>> entries) throws Exception {
                        if (!CollectionUtils.isEmpty(entries)) {
                            JsonParser gson = new JsonParser();
                            for (Entry<String, String> entry : entries) {
                                // Only seats already in mMicQueueMemberMap are updated. Entries
                                // for unknown positions are skipped, so the map gains no keys
                                // here.
                                RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(Integer.parseInt(entry.key));
                                if (queueInfo == null) continue;
                                JsonObject jsonObject = gson.parse(entry.value).getAsJsonObject();
                                if (jsonObject != null) {
                                    ChatRoomMember member = new ChatRoomMember();
                                    if (jsonObject.has("uid")) {
                                        // The uid is read as an int and stored as its decimal
                                        // string.
                                        member.setAccount(String.valueOf(jsonObject.get("uid").getAsInt()));
                                    }
                                    if (jsonObject.has("nick")) {
                                        member.setNick(jsonObject.get("nick").getAsString());
                                    }
                                    if (jsonObject.has("avatar")) {
                                        member.setAvatar(jsonObject.get("avatar").getAsString());
                                    }
                                    if (jsonObject.has("gender")) {
                                        // Gender lives on the queue entry, not on the member.
                                        queueInfo.gender = jsonObject.get("gender").getAsInt();
                                    }
                                    // The previous member of this seat is replaced outright.
                                    queueInfo.mChatRoomMember = member;
                                }
                                // Written back under the string key, the same key the entry came
                                // from.
                                AvRoomDataManager.get().addRoomQueueInfo(entry.key, queueInfo);
                            }
                        } else {
                            AvRoomDataManager.get().resetMicMembers();
                        }
                        if (getMvpView() != null) {
                            getMvpView().refreshMicList();
                        }
                        if (info != null && null != info.mChatRoomMember && null != info.mRoomMicInfo) {
                            RoomQueueInfo micQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(info.mRoomMicInfo.getPosition());
                            String account = info.mChatRoomMember.getAccount();
                            // Example: info holds seat 2 for account "100". If seat 2 is now empty
                            // or still shows "100", the user retakes it; if it shows "200", the
                            // seat is taken and only a log line is written.
                            if (micQueueInfo != null && (micQueueInfo.mChatRoomMember == null || Objects.equals(account, micQueueInfo.mChatRoomMember.getAccount()))) {
                                // The member is cleared before the silent seat-up. Passing silence
                                // true makes upMic call handleReconnect rather than requestUpMic.
                                micQueueInfo.mChatRoomMember = null;
                                if (!AvRoomDataManager.get().isOpenBlind()) {
                                    handleMicStateChange(info.mRoomMicInfo.getPosition(), account, true, true);
                                } else {
                                    long currentUid = AuthModel.get().getCurrentUid();
                                    // In blind mode the user's current seat is looked up and
                                    // released through the SDK, not the model.
                                    int position = AvRoomDataManager.get().getMicPosition(currentUid);
                                    IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                                }
                            } else {
                                Logger.i("原来的坑被占用了" + entries);
                            }
                        }
                        Logger.i("断网重连获取队列信息成功...." + entries);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Logger.i("断网重连获取队列信息失败....");
                    }
                });
    }


    /**
     * Reports the current user entering the room owned by the room uid, after one second. The
     * result is not observed.
     */
    public void reportUserRoomIn() {
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        long uid = AuthModel.get().getCurrentUid();
        avRoomModel.userRoomIn(String.valueOf(uid), roomInfo.getUid())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /***
     * @param isAllClose 是否全员禁言,true: 开启全员禁言, false: 关闭全员禁言
     */
    public void setScreenClosedMessage(boolean isAllClose) {
        // true means chat was closed. The first message is re-added ahead of the closed-chat tip;
        // reopening adds only the opened-chat tip.
        if (isAllClose) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("消息：管理员已关闭聊天公屏");
            ChatRoomMessage firstMessage = IMNetEaseManager.get().getFirstMessageContent();
            message.setContent("消息：管理员已关闭聊天公屏");
            IMNetEaseManager.get().addCloseScreenMessages(firstMessage);
            IMNetEaseManager.get().addCloseScreenMessages(message);
        } else {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("消息：管理员已开启聊天公屏");
            message.setContent("消息：管理员已开启聊天公屏");
            IMNetEaseManager.get().addCloseScreenMessages(message);
        }
    }

    /**
     * Requires an open room, because mCurrentRoomInfo is dereferenced with no check. The channel
     * is reset and playback stopped before rejoining. Audio quality 1 takes the normal rejoin and
     * 2 the high-quality one; any other value leaves the channel reset and not rejoined.
     */
    public void resetRtcChannel() {
        RtcEngineManager.get().resetChannel();
        PlayerModel.get().stop();
        long currentUid = AuthModel.get().getCurrentUid();
        if (AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 1) {
            RtcEngineManager.get().reJoinChannel(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), currentUid);
        } else if (AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
            RtcEngineManager.get().reJoinHighQualityChannel(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(), currentUid, true);
        }
    }

    /**
     * parseFaceIndexes also saves the indexes as the room's dragons. The viewer path sends type
     * 251 and only dispatches. The other path sends type 254, dispatches and appends the message
     * to the room list. Send errors are ignored; dispatchFaceMessage skips a null message.
     */
    public void sendFaceMessage(FaceInfo faceInfo, String msg, boolean isMessageFromViewer) {
        RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (mCurrentRoomInfo == null) return;
        if (isMessageFromViewer) {
            ChatRoomMessage message = createFaceMessage(mCurrentRoomInfo, parseFaceIndexes(faceInfo, msg), 251);
            IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> dispatchFaceMessage(chatRoomMessage));
        } else {
            ChatRoomMessage message = createFaceMessage(mCurrentRoomInfo, parseFaceIndexes(faceInfo, msg), 254);
            IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> {
                dispatchFaceMessage(chatRoomMessage);
                IMNetEaseManager.get().addMessages(chatRoomMessage);
            });
        }
    }

    /**
     * Resends the indexes saved by the last parseFaceIndexes as type 252. On success it publishes
     * event 46 and appends the message; on failure nothing happens.
     */
    public void sendDragonsMessage() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        ChatRoomMessage message = createFaceMessage(roomInfo, AvRoomDataManager.get().dragons, 252);
        IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> {
            if (throwable != null) return;
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(46).setChatRoomMessage(chatRoomMessage));
            IMNetEaseManager.get().addMessages(chatRoomMessage);
        });
    }

    /**
     * Same as sendDragonsMessage, but with type 253 and event 48.
     */
    public void sendDragonsEndMessage() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        ChatRoomMessage message = createFaceMessage(roomInfo, AvRoomDataManager.get().dragons, 253);
        IMNetEaseManager.get().sendChatRoomMessage(message, false).subscribe((chatRoomMessage, throwable) -> {
            if (throwable != null) return;
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(48).setChatRoomMessage(chatRoomMessage));
            IMNetEaseManager.get().addMessages(chatRoomMessage);
        });
    }

    @NonNull
    private ChatRoomMessage createFaceMessage(RoomInfo info, List<Integer> faceIndexes, int faceType) {
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        List<FaceReceiveInfo> receiveInfos = new ArrayList<>();
        final int faceId = 26;
        FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
        faceReceiveInfo.setNick(cacheLoginUserInfo.getNick());
        faceReceiveInfo.setFaceId(faceId);
        faceReceiveInfo.setUid(cacheLoginUserInfo.getUid());
        faceReceiveInfo.setResultIndexes(faceIndexes);
        receiveInfos.add(faceReceiveInfo);
        FaceAttachment faceAttachment = new FaceAttachment(CustomAttachment.CUSTOM_MSG_DRAGON_BAR, faceType);
        faceAttachment.setUid(cacheLoginUserInfo.getUid());
        faceAttachment.setFaceReceiveInfos(receiveInfos);
        return ChatRoomMessageBuilder.createChatRoomCustomMessage(info.getRoomId() + "", faceAttachment);
    }

    /**
     * Expects text in List.toString form, such as "[1, 4]". Brackets are removed, the text is
     * split on ", " exactly, and each value is offset by the face's result index start. Example:
     * "[1, 4]" with start 10 gives [11, 14]. The result replaces AvRoomDataManager.dragons as a
     * side effect.
     */
    private List<Integer> parseFaceIndexes(FaceInfo currentFaceInfo, String faceResult) {
        List<Integer> resultIndexes = new ArrayList<>();
        String[] indexes = faceResult.replace("[", "").replace("]", "").split(", ");
        for (String index : indexes) {
            resultIndexes.add(currentFaceInfo.getResultIndexStart() + Integer.valueOf(index));
        }
        AvRoomDataManager.get().dragons = resultIndexes;
        return resultIndexes;
    }

    /**
     * Publishes event 47 only for custom messages whose attachment's first type is
     * CUSTOM_MSG_DRAGON_BAR and which carry at least one receive info. Messages from
     * createFaceMessage carry exactly one.
     */
    private void dispatchFaceMessage(ChatRoomMessage chatRoomMessage) {
        if (chatRoomMessage != null && chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) chatRoomMessage.getAttachment();
            if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_DRAGON_BAR) {
                FaceAttachment faceAttachment = (FaceAttachment) attachment;
                List<FaceReceiveInfo> faceReceiveInfos = faceAttachment.getFaceReceiveInfos();
                if (faceReceiveInfos != null && faceReceiveInfos.size() > 0) {
                    IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(47).setChatRoomMessage(chatRoomMessage));
                }
            }
        }
    }

    /**
     * Seeds leaveMode. If the current user is a manager and seat -1 is occupied, leave mode is
     * closed at once. The null account means only the manager check can allow it.
     */
    public void checkLeaveMode() {
        leaveMode = AvRoomDataManager.get().isLeaveMode();
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1);
        if (AvRoomDataManager.get().isManager() && queueInfo != null && queueInfo.mChatRoomMember != null) {
            closeLeaveMode(-1, null);
        }
    }

    /**
     * Returns unless a room is open and in leave mode, and the position is -1 or the owner's
     * current seat. Only managers or the user whose uid equals account may close it. On success it
     * tells GiftValueMrg that seat -1 went down, but only when gift values are shown; errors are
     * ignored.
     */
    public void closeLeaveMode(int micPosition, String account) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Computed before the room null check. It reads the room owner's seat from the manager,
        // not from roomInfo.
        int leaveModeModePostion = AvRoomDataManager.get().getMicPosition(AvRoomDataManager.get().getRoomUid());
        if (roomInfo == null || !roomInfo.isLeaveMode()
                || !(micPosition == -1 || micPosition == leaveModeModePostion)) return;
        // Created once and reused on later calls.
        if (roomSettingModel == null) roomSettingModel = new RoomSettingModel();
        if (AvRoomDataManager.get().isManager() || String.valueOf(AuthModel.get().getCurrentUid()).equals(account)) {
            roomSettingModel.leaveModeClose(roomInfo.getUid()).subscribe(new BeanObserver<String>() {
                @Override
                public void onSuccess(String s) {
                    if (AvRoomDataManager.get().isShowGiftValue())
                        GiftValueMrg.get().requestDownMic(-1, String.valueOf(AvRoomDataManager.get().getRoomUid()));

                }

                @Override
                public void onErrorMsg(String msg) {
                }
            });
        }
    }

    /**
     * Acts only on a change of value. Example: cached true and now false updates the cache and,
     * with gift values shown, reports seat -1 down; a second call with the same value returns at
     * once. Turning leave mode on only updates the cache.
     */
    public void onLeaveModeChanged() {
        if (leaveMode == AvRoomDataManager.get().isLeaveMode()) {
            return;
        }
        leaveMode = AvRoomDataManager.get().isLeaveMode();
        if (!leaveMode && AvRoomDataManager.get().isShowGiftValue()) {
            GiftValueMrg.get().handleDownMic(-1, String.valueOf(AvRoomDataManager.get().getRoomUid()));
        }

    }

}
