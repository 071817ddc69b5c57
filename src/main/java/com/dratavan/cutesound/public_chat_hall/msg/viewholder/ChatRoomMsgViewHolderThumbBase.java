/*
 * Shows a message's image attachment as a thumbnail no larger than 150 dp on either side. The
 * source comes from the attachment's JSON. A local path whose file exists goes through the
 * subclass's thumbFromSourceFile, and otherwise the url field is used.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.public_chat_hall.msg.ChatRoomMsgAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * 缩略图消息：本地文件存在时显示 thumbFromSourceFile 给出的图，否则显示附件的 url
 */
public abstract class ChatRoomMsgViewHolderThumbBase extends ChatRoomMsgViewHolderBase {

    private ImageView thumbnail;

    public ChatRoomMsgViewHolderThumbBase(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = new ImageView(context);
        // Needed for the max width and height below to take effect while the aspect ratio is kept.
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth(ScreenUtil.dip2px(150));
        thumbnail.setMaxHeight(ScreenUtil.dip2px(150));
        getContentContainer().addView(thumbnail);
    }

    @Override
    protected void bindContentView() {
        // Stays null when the attachment is missing or cannot be parsed, and the null is still
        // passed to the loader.
        String picture = null;
        try {
            JSONObject json = new JSONObject(message.getAttachment().toJson(false));
            String path = json.optString("path", null);
            // A path whose file no longer exists falls back to url. If neither key is present,
            // optString returns the null fallback and no picture is set.
            picture = path != null && new File(path).exists() ? thumbFromSourceFile(path) : json.optString("url", null);
        } catch (Exception e) {
            // 没有附件或附件不是 JSON：不显示图片
        }
        ImageLoadUtils.loadImage(context, picture, thumbnail);
    }

    protected abstract String thumbFromSourceFile(String path);
}
