/*
 * Renders a community system message as a card with a title, a body, a relative time and a rounded
 * cover image. A tap on the card is routed through RouterHandler using the attachment's router
 * type and value. bindContentView stores the matching attachment in a field that onClick reads
 * later, so a click follows whatever the last matching bind stored.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.RectRoundImageView;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;

public class SysMsgMengShengCommunityViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private LinearLayout layout;
    private TextView title;
    private TextView content;
    private TextView time;
    private RectRoundImageView imageView;

    private SysMsgMengShengCommunityAttachment communityAttachment;

    public SysMsgMengShengCommunityViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        layout=findViewById(R.id.ll_container);
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        time = findViewById(R.id.tv_time);
        imageView = findViewById(R.id.iv_avatar);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment=message.getAttachment();
        if(attachment instanceof SysMsgMengShengCommunityAttachment){
            communityAttachment=(SysMsgMengShengCommunityAttachment)attachment;
            title.setText(communityAttachment.title);
            content.setText(communityAttachment.msg);
            String timeShowString= TimeUtil.getTimeShowString(message.getTime(),false);
            time.setText(timeShowString);
            ImageLoadUtils.loadRectImage(context,communityAttachment.cover,imageView,R.drawable.default_avatar,26);

            // A routerType of 0 disables the container, and a disabled view performs no click, so
            // onClick is not reached. Any non-zero type re-enables it, which matters because a
            // recycled holder would otherwise keep the previous message's enabled state.
            if (((SysMsgMengShengCommunityAttachment) attachment).routerType == 0) {
                layout.setEnabled(false);
            } else {
                layout.setEnabled(true);
            }
            layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The id check ties this handler to the container view, and the null check covers a holder
        // that has not yet been bound to a message carrying this attachment type.
        if (view.getId() == R.id.ll_container && communityAttachment != null) {
            RouterHandler.handle(context, communityAttachment.routerType, communityAttachment.routerValue);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_ms_community_view_holder;
    }
}
