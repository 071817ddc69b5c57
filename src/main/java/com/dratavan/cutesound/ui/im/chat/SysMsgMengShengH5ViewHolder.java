/*
 * Renders an H5 system message as a card with a title, a body and a relative time. Both the action
 * button and the whole container route through RouterHandler with the attachment's router type and
 * value. bindContentView stores the attachment and registers the holder as the click listener for
 * both views. onClick reads the stored attachment no matter which of the two views was tapped.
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
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;

public class SysMsgMengShengH5ViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private RelativeLayout layout;
    private TextView title;
    private TextView content;
    private TextView time;
    private TextView button;

    private SysMsgMengShengH5Attachment h5Attachment;


    public SysMsgMengShengH5ViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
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
        if(attachment instanceof SysMsgMengShengH5Attachment){
            h5Attachment=(SysMsgMengShengH5Attachment)attachment;
            title.setText(h5Attachment.title);
            content.setText(h5Attachment.msg);
            String timeShowString= TimeUtil.getTimeShowString(message.getTime(),false);
            time.setText(timeShowString);
            // Nothing here disables the container based on the router type, so every type,
            // including 0, is passed to RouterHandler on a tap.
            button.setOnClickListener(this);
            layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // One handler serves both the button and the container, so the tapped view is not
        // inspected and both lead to the same route.
        if(h5Attachment!=null){
            RouterHandler.handle(context,h5Attachment.routerType,h5Attachment.routerValue);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_ms_h5_view_holder;
    }
}
