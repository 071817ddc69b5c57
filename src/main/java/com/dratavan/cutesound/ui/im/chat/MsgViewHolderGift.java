/*
 * Renders a one-to-one gift message as one line: direction, gift name and count, for example 送出
 * <name> x3.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;

/**
 * 私聊礼物消息：礼物名和数量
 */
public class MsgViewHolderGift extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        GiftReceiveInfo info = ((GiftAttachment) message.getAttachment()).getGiftReceiveInfo();
        // Without receive info, only the placeholder is shown and the gift lookup is skipped.
        if (info == null) {
            mTvMsg.setText("[礼物]");
            return;
        }
        // 消息里没有礼物对象时按 id 查本地礼物列表
        GiftInfo gift = info.getGift() != null ? info.getGift() : GiftModel.get().findGiftInfoById(info.getGiftId());
        // Direction comes from isReceivedMessage. An id that is not in the local list still shows
        // the count with the generic name, for example 送给你 礼物 x2.
        mTvMsg.setText((isReceivedMessage() ? "送给你 " : "送出 ") + (gift != null ? gift.getGiftName() : "礼物") + " x" + info.getGiftNum());
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }
}
