/*
 * Builds the action buttons shown on a user card in a voice room, each pairing a label and icon
 * with a callback that runs only when tapped. Most callbacks read shared room state from the
 * AvRoomDataManager singleton at click time, such as the current room info or which mic seat a
 * user holds. They then drive IMNetEaseManager requests for mic, kick, admin and blacklist
 * changes, often passing the resulting message to KickModel. Others open screens or dialogs: gift
 * and magic dialogs, the decoration store, a report web page, or the room a user is in.
 */
package com.dratavan.cutesound.avroom;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.helper.GiftValueDialogHelper;
import com.dratavan.cutesound.avroom.widget.MuteWidget;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.kick.KickModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.UpMic;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ParseUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.ButtonItemBase;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static factory methods and no state, so each callback works from values captured from
 * its factory arguments or looked up when it fires.
 */
public class UserCardActions {

    /**
     * Clears the gift value held for one account. On success it updates the local gift value store
     * first and then broadcasts the new value.
     */
    public static ButtonItemBase createClearGiftValueItem(long account) {
        return new ButtonItemBase("清除礼物值", R.drawable.user_card_clear_gift_value, () -> {
            GiftValueModel.get()
                    .clearSingleMicValue(account)
                    .subscribe(new DontWarnObserver<RoomGiftValue>() {
                        @Override
                        public void accept(RoomGiftValue result, String errorMsg) {
                            super.accept(result, errorMsg);
                            // With a null result nothing is shown or updated; errorMsg is only
                            // examined once a result has arrived.
                            if (result == null) {
                                return;
                            }
                            if (errorMsg != null) {
                                ToastUtils.show(errorMsg);
                            } else {
                                ToastUtils.show("清除成功");
                                //更新平台
                                GiftValueMrg.get().updateRoomGiftValue(result, true);
                                //通知其他人同步本地值
                                GiftValueMrg.get().sendRoomGiftValueMsg(result);
                            }
                        }
                    });
        });
    }

    /**
     * Opens DecorationStoreActivity with account as its target.
     */
    public static ButtonItemBase createDecorationItem(Context context, long account) {
        return new ButtonItemBase("送装扮", R.drawable.user_card_decoration, () ->
            DecorationStoreActivity.start(context, account));
    }

    /**
     * Opens the report page in an in-app web view, built from JAVA_WEB_URL with the reported
     * account appended as the reportUid query value.
     */
    public static ButtonItem createReportItem(Context context, String text, long account) {
        return new ButtonItem(text, () ->
            CommonWebViewActivity.start(context, UriProvider.JAVA_WEB_URL + "/kime/modules/report/index.html?reportUid=" + account)
        );
    }

    /**
     * Takes another user off their mic seat. The click does nothing unless the account is
     * currently on a mic; otherwise it may first ask for confirmation, depending on the
     * kick-down-mic tip setting in GiftValueDialogHelper.
     */
    public static ButtonItemBase createDownMicItem(Context context, String account, String chatRoomId) {
        return new ButtonItemBase(BasicConfig.INSTANCE.getAppContext().getString(R.string.embrace_down_mic),
                R.drawable.user_card_down_mic, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                if (AvRoomDataManager.get().isOnMic(ParseUtils.toLong(account))) {
                    if (GiftValueDialogHelper.getInstance().isKickDownMicTipEnabled()) {
                        // Cancelling the tip dialog leaves the user on the mic; only onOk goes on
                        // to downMic.
                        GiftValueDialogHelper.getInstance().showTipDialog(context, null, 3, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOk() {
                                downMic();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        downMic();
                    }
                }
            }

            private void downMic() {
                // The seat is looked up when downMic runs, after any confirmation, not when the
                // card was built, so the seat held at that moment is the one freed.
                int position = AvRoomDataManager.get().getMicPosition(ParseUtils.toLong(account));
                // First frees the seat through the SDK, then sends the kick-down-mic request and
                // passes its emitted message to KickModel.
                IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
                // mCurrentRoomInfo is read fresh here; when it is null only the seat release above
                // happens.
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo != null) {
                    IMNetEaseManager.get()
                            .kickMicroPhoneBySdk(Long.valueOf(account), chatRoomId, roomInfo.getRoomId())
                            .subscribe(m -> KickModel.get().sendMessage(m), Throwable::printStackTrace);
                }
            }
        });
    }

    /**
     * Does not change the mic itself: it posts an UpMic event carrying the account on RxBus,
     * leaving whatever subscribes to UpMic to act on it.
     */
    public static ButtonItemBase createUpMicItem(String account) {
        return new ButtonItemBase(BasicConfig.INSTANCE.getAppContext().getString(R.string.embrace_up_mic),
            R.drawable.user_card_up_mic, true, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                UpMic newMsg = new UpMic(account);
                RxBus.getInstance().post(newMsg);
            }
        });
    }

    /**
     * Kicks a user out of the room after confirmation. When dialog is null the click does nothing.
     * In a room with KTV mode on, the prompt gains a prefix warning that the user's songs will be
     * removed.
     */
    public static ButtonItemBase createKickRoomItem(String chatRoomId, String account, ConfirmDialog dialog, String kickReason) {
        return new ButtonItemBase("踢出房间", R.drawable.user_card_kick_room, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                if (dialog != null) {
                    dialog.showConfirm((AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isOpenKTV()
                                    ? "KTV模式下将自动删除ta的歌曲," : "") + "是否要将此用户踢出房间？", true,
                            new ConfirmDialog.DialogOkListener() {
                                @Override
                                public void onOk() {
                                    // ext travels with the kick request. reason is always kick.
                                    // For a user on a mic it also records the seat index and
                                    // account, and that seat is freed before the kick is sent.
                                    Map<String, Object> ext = new HashMap<>(2);
                                    ext.put("reason", "kick");
                                    if (AvRoomDataManager.get().isOnMic(ParseUtils.toLong(account))) {
                                        int index = AvRoomDataManager.get().getMicPosition(ParseUtils.toLong(account));
                                        ext.put("micPosition", index);
                                        ext.put("account", account);
                                        IMNetEaseManager.get().downMicroPhoneBySdk(index, null);
                                    }

                                    IMNetEaseManager.get().kickMemberFromRoomBySdk(ParseUtils.toLong(chatRoomId),
                                            ParseUtils.toLong(account), ext).subscribe(new io.reactivex.functions.BiConsumer<String, Throwable>() {
                                        @Override
                                        public void accept(String s, Throwable throwable) throws Exception {
                                            // The callback gets either a result string or a
                                            // throwable. An error message containing 404 is shown
                                            // as the user not being in the room; any other error
                                            // shows its raw message.
                                            if (throwable != null) {
                                                if (throwable.getMessage() != null && throwable.getMessage().contains("404")) {
                                                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "用户不在房间");
                                                } else {
                                                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage());
                                                }
                                            } else {
                                                // On success a second kick request carrying
                                                // kickReason is made, and its emitted message is
                                                // passed to KickModel. The log line and
                                                // noticeKickOutChatMember for the account then
                                                // follow.
                                                IMNetEaseManager.get()
                                                        .kickMemberFromRoomBySdk(Long.valueOf(chatRoomId), Long.valueOf(account),
                                                                kickReason)
                                                        .subscribe((m) -> KickModel.get().sendMessage(m), Throwable::printStackTrace);
                                                Logger.e("kick out mic and room: " + s);
                                                IMNetEaseManager.get().noticeKickOutChatMember(null, account);
                                            }
                                        }
                                    });
                                }
                            });
                }
            }
        });
    }

    public static ButtonItemBase createViewProfileItem(Context context, String account) {
        return new ButtonItemBase("查看资料", R.drawable.user_card_gift, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Only the label and icon are fixed here; the caller supplies the whole click behaviour.
     */
    public static ButtonItemBase createDownMicItemWithListener(ButtonItemBase.ClickListener listener) {
        return new ButtonItemBase(BasicConfig.INSTANCE.getAppContext().getString(R.string.down_mic_text),
                R.drawable.user_card_down_mic, listener);
    }

    /**
     * Serves both directions. markAdmin true gives the set-manager label and icon and asks the SDK
     * to grant admin; false gives the remove-manager pair and revokes it.
     */
    public static ButtonItemBase createManagerToggleItem(String chatRoomId, String account, boolean markAdmin) {
        String text = BasicConfig.INSTANCE.getAppContext().getString(markAdmin ? R.string.set_manager : R.string.remove_manager);
        int icon = markAdmin ? R.drawable.user_card_set_admin : R.drawable.user_card_cancel_admin;
        return new ButtonItemBase(text, icon, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                IMNetEaseManager.get().markManagerListBySdk(chatRoomId, account, markAdmin, null);
            }
        });
    }

    /**
     * Blacklists a chat room member after a confirmation built from their nickname, with a KTV
     * note appended in KTV rooms. The cast on click requires context to be a BaseMvpActivity; any
     * other Context throws ClassCastException. A null member makes the click do nothing.
     */
    public static ButtonItemBase createAddBlacklistItem(Context context, ChatRoomMember member, String chatRoomId, String kickReason) {
        return new ButtonItemBase("加入黑名单", R.drawable.user_card_add_black, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                if (null != member) {
                    ((BaseMvpActivity) context).getDialogManager().showConfirm("是否将" +
                                    member.getNick() + "加入黑名单？加入后他将无法进入此房间" +
                                    (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isOpenKTV()
                                            ? "KTV模式下将自动删除ta的歌曲" : "")

                            , true,
                            new ConfirmDialog.DialogOkListener() {
                                @Override
                                public void onOk() {
                                    // Blacklists the member and, once that emits, takes them off
                                    // whatever mic position AvRoomDataManager reports for them;
                                    // the chain's outcome is not used.
                                    IMNetEaseManager.get().markBlackListBySdk(chatRoomId, member.getAccount(),
                                            true)
                                            .flatMap((Function<String, SingleSource<String>>) s -> {
                                                int position = AvRoomDataManager.get()
                                                        .getMicPosition(member.getAccount());
                                                return IMNetEaseManager.get().downMicroPhoneBySdk(position);
                                            }).subscribe();
                                    // A second blacklist call carrying kickReason produces the
                                    // message that KickModel sends out.
                                    IMNetEaseManager.get()
                                            .markBlackListBySdk(chatRoomId, member.getAccount(), true, kickReason)
                                            .subscribe(m -> KickModel.get().sendMessage(m), Throwable::printStackTrace);
                                }
                            });
                }
            }
        });
    }

    public static ButtonItemBase createSendGiftItem(Context context, ChatRoomMember member, final GiftDialog.GiftSendListener listener) {
        return new ButtonItemBase("送礼物", R.drawable.user_card_gift, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                // Starts from a dialog built over the mic queue map and this member. For a member
                // not on a mic it is replaced by a dialog aimed only at their parsed uid.
                GiftDialog sendGiftDialog = new GiftDialog(context, AvRoomDataManager.get().mMicQueueMemberMap, member);
                if (!AvRoomDataManager.get().isOnMic(member.getAccount())) {
                    sendGiftDialog = new GiftDialog(context, ParseUtils.toLong(member.getAccount()), false);
                }
                if (listener != null) sendGiftDialog.setGiftSendListener(listener);
                sendGiftDialog.show();
            }
        });
    }

    public static ButtonItemBase createMagicItem(Context context, ChatRoomMember member, GiftDialog.GiftSendListener listener) {
        return new ButtonItemBase("施魔法", R.drawable.user_card_magic, new ButtonItemBase.ClickListener() {
            @Override
            public void onClick() {
                // Makes the same seat-dependent choice as the gift item, but in magic mode: the
                // mic-queue dialog gets a true flag, while the single-target dialog has autoMagic
                // set after it is built.
                GiftDialog sendGiftDialog = new GiftDialog(context, AvRoomDataManager.get().mMicQueueMemberMap, member, true);
                if (!AvRoomDataManager.get().isOnMic(member.getAccount())) {
                    sendGiftDialog = new GiftDialog(context, ParseUtils.toLong(member.getAccount()), false);
                    sendGiftDialog.autoMagic = true;
                }
                if (listener != null) sendGiftDialog.setGiftSendListener(listener);
                sendGiftDialog.show();
            }
        });
    }

    /**
     * The forbid and allow mic items differ only in label and icon; what the tap does is entirely
     * up to listener.
     */
    public static ButtonItemBase createForbidMicItem(int index, ButtonItemBase.ClickListener listener) {
        return new ButtonItemBase(BasicConfig.INSTANCE.getAppContext().getString(R.string.forbid_mic),
                R.drawable.user_card_close_mic, listener);
    }

    public static ButtonItemBase createAllowMicItem(int index, ButtonItemBase.ClickListener listener) {
        return new ButtonItemBase(BasicConfig.INSTANCE.getAppContext().getString(R.string.no_forbid_mic),
                R.drawable.user_card_open_mic, listener);
    }

    /**
     * Like the mic items, the lock and unlock seat items only bind a fixed label and icon to the
     * caller's listener.
     */
    public static ButtonItemBase createLockSeatItem(Context context, ButtonItemBase.ClickListener listener) {
        return new ButtonItemBase("封锁此座", R.drawable.user_card_close_position, listener);
    }

    public static ButtonItemBase createUnlockSeatItem(Context context, ButtonItemBase.ClickListener listener) {
        return new ButtonItemBase("解封此座", R.drawable.user_card_open_position, listener);
    }

    /**
     * Returns null, not an empty list, for a non-positive account or for the signed-in user's own
     * card, so callers must check for null. Otherwise the order is gift, decoration, find-him,
     * then mute only when canMute is set; for example, canMute false yields three items.
     */
    public static List<ButtonItemBase> createUserCardMenu(Context context, long account, boolean canMute, GiftDialog.GiftSendListener sendGiftListener, MuteWidget.OnMuteListener muteListener) {
        if (account <= 0) return null;
        // Both ids are compared as their decimal string forms.
        if (Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(account))) return null;
        List<ButtonItemBase> list = new ArrayList<>();
        // The gift item on this menu is built with forBlack false and forFrozen true.
        list.add(createSendGiftToUserItem(context, account, false, true, sendGiftListener));
        list.add(createDecorationItem(context, account));
        list.add(createFindHimItem(context, account));
        if (canMute) {
            list.add(createMuteItem(muteListener));
        }
        return list;
    }

    private static ButtonItemBase createMuteItem(MuteWidget.OnMuteListener listener) {
        // Muting itself is left to listener.onDone; with a null listener the button does nothing.
        return new ButtonItemBase("禁言", R.drawable.ic_add_mute, () -> {
            if (listener != null) {
                listener.onDone();
            }
        });
    }

    /**
     * 送礼物给用户
     */
    public static ButtonItemBase createSendGiftToUserItem(Context context,
                                                          long uid,
                                                          boolean forBlack,
                                                          boolean forFrozen,
                                                          GiftDialog.GiftSendListener listener) {
        return new ButtonItemBase("送礼物", R.drawable.user_card_gift, () -> {
            GiftDialog sendGiftDialog;
            // Each tap builds a fresh dialog aimed at uid, with the fourth constructor argument
            // fixed to false.
            sendGiftDialog = new GiftDialog(context, uid,
                forBlack,
                false, forFrozen);
            if (listener != null) sendGiftDialog.setGiftSendListener(listener);
            sendGiftDialog.show();
        });
    }

    public static ButtonItemBase createFindHimItem(Context context, long uid) {
        ButtonItemBase itemBase = new ButtonItemBase("踩Ta", R.drawable.user_card_find_him, () ->
            showUserRoom(context, uid));
        // Unlike the other items here, this one sets dismissOnClick before it is returned.
        itemBase.dismissOnClick = true;
        return itemBase;
    }

    /**
     * The CheckResult lint is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private static void showUserRoom(Context context, long uid) {
        // A zero uid returns at once; any other value, including a negative one, still reaches the
        // request.
        if (uid == 0) return;
        AvRoomModel.get()
            .getUserRoom(uid)
            .flatMap((Function<RoomResult, SingleSource<RoomInfo>>) result -> {
                if (result.isSuccess() && result.getData() != null) {
                    return Single.just(result.getData());
                }
                return Single.error(new Throwable(result.getErrorMessage()));
            })
            .subscribe(roomInfo -> {
                // A null or invalid room gets the same toast that the user is in no room. A valid
                // one opens AVRoomActivity with roomInfo's uid, not its room id.
                if (roomInfo == null || !roomInfo.isValid()) {
                    ToastUtils.show("用户不在任何房间内");
                } else {
                    AVRoomActivity.start(context, roomInfo.getUid());
                }
            });
    }
}
