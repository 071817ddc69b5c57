/*
 * Shows a picture message through the thumbnail base class, and a click opens the full-picture
 * viewer for the message.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.msg.ChatRoomMsgAdapter;

/**
 * 图片消息展示
 */
public class ChatRoomMsgViewHolderPicture extends ChatRoomMsgViewHolderThumbBase {

    public ChatRoomMsgViewHolderPicture(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(this.context, this.message);
    }


    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
