/*
 * Renders a mention notice inside a one-to-one chat as plain text. On tap, it passes the notice's
 * router type and value to RouterHandler. Binding and clicking both read AitMeInfo from the
 * attachment, so the attachment must be an AitMeAttachment or the cast throws.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.AitMeInfo;

/**
 * 私聊里的公聊大厅@通知：点击按通知里的跳转类型打开（15 为公聊大厅）
 */
public class MsgViewHolderAitMe extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderAitMe(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        AitMeInfo info = ((AitMeAttachment) message.getAttachment()).getAitMeInfo();
        // A missing info sets empty text, so a recycled holder does not keep showing the previous
        // message's content.
        mTvMsg.setText(info == null ? "" : info.getContent());
    }

    @Override
    protected void onItemClick() {
        AitMeInfo info = ((AitMeAttachment) message.getAttachment()).getAitMeInfo();
        // With no info, a tap does nothing.
        if (info != null) {
            RouterHandler.handle(context, info.getRouterType(), info.getRouterValue());
        }
    }

    @Override
    protected int getContentResId() {
        // Shared text layout that supplies the tv_msg view looked up in inflateContentView.
        return R.layout.im_customer_msg_text;
    }
}
