/*
 * Chat list cell for red packet messages. It reuses the plain text message layout and fills its
 * one TextView from the message's RedPacketAttachment. A tap opens the withdraw screen without
 * passing any data.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.content.Intent;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.RedPacketWithdrawActivity;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacketAttachment;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfo;

/**
 * 红包消息：红包名和金额，点击去红包提现
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes only messages with a RedPacketAttachment reach this holder. A null
        // packet info falls back to the bare label. For a packet named "A" with number 5, the text
        // reads "[红包] A 5元".
        RedPacketInfo info = ((RedPacketAttachment) message.getAttachment()).getRedPacketInfo();
        mTvMsg.setText(info == null ? "[红包]" : "[红包] " + info.getPacketName() + " " + info.getPacketNum() + "元");
    }

    @Override
    protected void onItemClick() {
        context.startActivity(new Intent(context, RedPacketWithdrawActivity.class));
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }
}
