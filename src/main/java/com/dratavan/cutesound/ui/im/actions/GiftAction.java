/*
 * Adds a chat-panel action that opens a gift dialog for the conversation's peer. After a
 * single-target send, it asks the gift service to deliver the gift, posts a custom peer-to-peer
 * gift message, and updates the local gold balance or backpack count. The dialog is created lazily
 * and dropped on dismiss, so reopening after a dismissal builds a fresh one. A balance-too-low
 * failure calls onNeedCharge, where a flag keeps more than one charge prompt from stacking.
 */
package com.dratavan.cutesound.ui.im.actions;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.ui.pay.activity.ChargeActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.ChargeListener;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;

import java.util.List;

public class GiftAction extends BaseAction implements GiftDialog.GiftSendListener, ChargeListener {
    /**
     * transient keeps the dialog out of Java serialization of this action. The dismiss listener
     * resets the field to null.
     */
    private transient GiftDialog giftDialog;
    private boolean isShowingChargeDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        // Cleared on every open so that a prompt closed without pressing either button does not
        // block later prompts.
        isShowingChargeDialog = false;
        if (giftDialog == null) {
            // Long.valueOf throws NumberFormatException when the session account is not numeric.
            giftDialog = new GiftDialog(getActivity(), Long.valueOf(getAccount()), false);
            giftDialog.setGiftSendListener(this);
            giftDialog.setHideNobleGifts(true);
            giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    giftDialog = null;
                }
            });
        }
        // Tapping again while the dialog is already showing leaves it as it is.
        if (!giftDialog.isShowing()) giftDialog.show();
    }

    /**
     * Only single-target sends are handled here; multi-target clicks are ignored.
     */
    @Override
    public void onSendGiftBtnClick(GiftInfo info, List<MicMemberInfo> targetUids, int giftNum, String userStatus, boolean isKnapSend) {
        //do nothing
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSendGiftBtnClick(final GiftInfo info, long targetUid, int giftNum, String userStatus, boolean fromKnap) {
        if (info == null) {
            return;
        }
        GiftModel.get().sendPersonalGift(info.getGiftId(), targetUid, giftNum, userStatus, fromKnap)
                .doOnError(e -> {
                    if (e instanceof BalanceNotEnoughExeption) {
                        onNeedCharge();
                    }
                }).subscribe(response -> {
            long uid = AuthModel.get().getCurrentUid();
            UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(uid);
            // Without cached info for the sender, no message is posted and the local balance is
            // not adjusted, although the server call has already succeeded.
            if (userInfo == null) {

                return;
            }
            GiftAttachment attachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT, CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_GIFT);
            attachment.setUid(uid + "");
            GiftReceiveInfo receiveInfo = new GiftReceiveInfo();
            receiveInfo.setNick(userInfo.getNick());
            receiveInfo.setTargetUid(targetUid);
            receiveInfo.setAvatar(userInfo.getAvatar());
            receiveInfo.setGiftId(info.getGiftId());
            receiveInfo.setUid(uid);
            receiveInfo.setGiftNum(giftNum);
            receiveInfo.setGift(response.getData().getGift());
            attachment.setGiftReceiveInfo(receiveInfo);
            // sendGift message 显示礼物gif
            GiftInfo returnedGiftInfo = GiftModel.get().findGiftInfoById(receiveInfo.getGiftId());
            if (returnedGiftInfo == null || TextUtils.isEmpty(returnedGiftInfo.getGiftUrl())) {
                returnedGiftInfo = receiveInfo.getGift();
            }
            receiveInfo.setGift(returnedGiftInfo);
            CustomMessageConfig config = new CustomMessageConfig();
            // Push notifications are turned off for the generated gift message.
            config.enablePush = false;

            // The message goes to the peer's uid as a P2P session with empty text, and the
            // attachment carries the content.
            IMMessage message = MessageBuilder.createCustomMessage(targetUid + "", SessionTypeEnum.P2P, "", attachment, config);

            sendMessage(message);

            // Backpack sends reduce the backpack count by giftNum. Paid sends deduct price times
            // count, so a price of 10 with giftNum 5 deducts 50 gold.
            if (fromKnap) {
                PayModel.get().changeGiftKnapMsg(giftNum);
            } else {
                PayModel.get().minusGold(returnedGiftInfo.getGoldPrice() * giftNum);
            }
        });

    }

    @Override
    public void onNeedCharge() {
        // A prompt is already on screen, so a repeated balance error adds no second prompt.
        if (isShowingChargeDialog) {
            return;
        }
        isShowingChargeDialog = true;
        ChargeDialogFragment.instance("余额不足，是否充值", new ChargeDialogFragment.ChargeDialogListener() {
            @Override
            public void onClick(View view, ChargeDialogFragment dialog) {
                if (view.getId() == R.id.btn_cancel) {
                    dialog.dismiss();

                } else if (view.getId() == R.id.btn_ok) {
                    ChargeActivity.start(getActivity());

                    dialog.dismiss();
                }
                // The flag is cleared after any click inside the prompt, which allows the next
                // failure to prompt again.
                isShowingChargeDialog = false;
            }
        }).show(getActivity().getFragmentManager(), "charge");
    }
}
