/*
 * Implements both GiftDialog.GiftSendListener overloads with empty bodies, so a subclass can
 * override just the single-target or multi-target send it handles, and every callback left alone
 * does nothing.
 */
package com.dratavan.cutesound.ui.gift.callback;

import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.List;

public class OnGiftDialogBtnClickListenerWrapper implements GiftDialog.GiftSendListener {


    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, String userStatus, boolean isKnapSend) {

    }

    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUids, int giftNum, String userStatus, boolean isKnapSend) {

    }
}
