/*
 * Shows a notice message's title and content in one text view, with a line break between them.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;

/**
 * 系统通知：标题和内容
 */
public class MsgViewHolderContent extends MsgViewHolderBase {
    private TextView mTvMsg;

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void bindContentView() {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // The attachment must be a NoticeAttachment. String concatenation turns a null title or
        // content into the word null.
        mTvMsg.setText(attachment.getTitle() + "\n" + attachment.getContent());
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }
}
