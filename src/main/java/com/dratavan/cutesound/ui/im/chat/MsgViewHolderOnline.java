/*
 * Shows a fixed room-opened invitation in a one-to-one chat; tapping it opens AVRoomActivity with
 * the uid carried by the attachment.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;

/**
 * 开房通知：点击进入对方的房间
 */
public class MsgViewHolderOnline extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderOnline(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        // The text is constant, and nothing from the attachment is displayed.
        mTvMsg.setText("我开房了，点击进入房间找我玩吧~");
    }

    @Override
    protected void onItemClick() {
        // The attachment is read only on tap and must be an OpenRoomNotiAttachment, or the cast
        // throws.
        AVRoomActivity.start(context, ((OpenRoomNotiAttachment) message.getAttachment()).getUid());
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }
}
