/*
 * Renders a topic system message as a card with a title, a body and a relative time. Taps on
 * either the button or the container are sent to RouterHandler with the attachment's routerType
 * and routerValue. bindContentView keeps the attachment in topicAttachment for onClick to read. A
 * matching bind must therefore happen before a click can route anywhere.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;

public class SysMsgMengShengTopicViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private RelativeLayout layout;
    private TextView title;
    private TextView content;
    private TextView time;
    private TextView button;

    private SysMsgMengShengTopicAttachment topicAttachment;


    public SysMsgMengShengTopicViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        layout=findViewById(R.id.ll_container);
        button=findViewById(R.id.tv_button);
        title = findViewById(R.id.tv_title);
        content = findViewById(R.id.tv_content);
        time = findViewById(R.id.tv_time);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment=message.getAttachment();
        if(attachment instanceof SysMsgMengShengTopicAttachment){
            topicAttachment=(SysMsgMengShengTopicAttachment)attachment;
            title.setText(topicAttachment.title);
            content.setText(topicAttachment.msg);
            // The time text comes from the message's own timestamp rather than from the
            // attachment, formatted by the UIKit TimeUtil.
            String timeShowString= TimeUtil.getTimeShowString(message.getTime(),false);
            time.setText(timeShowString);
            button.setOnClickListener(this);
            layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Both registered views share this handler, so the tapped view is ignored and a click on
        // either one routes the same way; the null check skips routing until a matching attachment
        // has been stored.
        if(topicAttachment!=null){
            RouterHandler.handle(context,topicAttachment.routerType,topicAttachment.routerValue);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_ms_topic_view_holder;
    }
}
