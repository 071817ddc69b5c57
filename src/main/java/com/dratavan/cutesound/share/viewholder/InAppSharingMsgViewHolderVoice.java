/*
 * Renders a shared voice work inside a chat message, with the share title and the work's cover,
 * publisher nick and content, and opens its router target on tap. bindContentView binds only when
 * the attachment is a voice share and both the share info and the nested work info are present. It
 * stores the router type and value that onClick passes to RouterHandler.
 */
package com.dratavan.cutesound.share.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.friendscircle.WorksInfo;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingVoiceAttachment;
import com.dratavan.xchat_android_core.share.bean.InAppSharingVoiceInfo;

public class InAppSharingMsgViewHolderVoice extends MsgViewHolderBase implements View.OnClickListener {

    private RelativeLayout layout;
    private TextView title;
    private RoundedImageView avatar;
    private TextView nick;
    private TextView content;

    /**
     * Set only by a successful bind; until then they hold 0 and null.
     */
    private int routerType;
    private String routerValue;

    public InAppSharingMsgViewHolderVoice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_in_app_sharing_voice;
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.layout_share);
        title = findViewById(R.id.tv_share_title);
        avatar = findViewById(R.id.iv_share_avatar);
        nick = findViewById(R.id.tv_share_publisher_nick);
        content = findViewById(R.id.tv_share_publish_content);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() instanceof InAppSharingVoiceAttachment) {
            InAppSharingVoiceAttachment attachment = (InAppSharingVoiceAttachment) message.getAttachment();
            // Both levels of info must be present; otherwise the views are not updated and this
            // bind adds no click listener.
            if (attachment != null && attachment.getInfo() != null && attachment.getInfo().getInfo() != null) {

                InAppSharingVoiceInfo info = attachment.getInfo();
                WorksInfo worksInfo = attachment.getInfo().getInfo();

                title.setText(info.getTitle());
                ImageLoadUtils.loadImage(context, worksInfo.getCover(), avatar);
                nick.setText(worksInfo.getNick());
                content.setText(worksInfo.getContent());
                layout.setOnClickListener(this);
                routerType = info.getRouterType();
                routerValue = info.getRouterValue();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the values saved in bindContentView; nothing here checks that a bind filled them
        // in.
        RouterHandler.handle(context, routerType, routerValue);
    }
}
