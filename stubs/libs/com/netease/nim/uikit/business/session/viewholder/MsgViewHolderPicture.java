// Part of the IM UI kit stand-in: shows a picture message as its image (the local file when it exists, else the url),
// a grey square until it loads; a tap shows it full screen.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.activity.WatchMessagePictureActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

public class MsgViewHolderPicture extends MsgViewHolderBase {
    private ImageView image;

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        image = new ImageView(context);
        int size = ScreenUtil.dip2px(120);
        image.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        return image;
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        ImageAttachment picture = (ImageAttachment) message.getAttachment();
        Glide.with(image).load(new File(picture.getPath()).exists() ? picture.getPath() : picture.getUrl()).into(image);
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }
}
