/*
 * Renders a shared team, family or room card inside a chat message and routes to its target on
 * tap. bindContentView picks the attachment subtype from getSecond, fills the title, avatar and
 * action text from the shared info, and stores the router type and value in fields. onClick later
 * reads those fields or, for team shares, the team's family id. Text is black on received messages
 * and white on sent ones.
 */
package com.dratavan.cutesound.share.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingFamilyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingTeamAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RouterType;
import com.dratavan.xchat_android_core.share.bean.InAppSharingInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;

public class InAppSharingMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private View layout;
    private TextView title;
    private ImageView avatar;
    private TextView action;

    /**
     * Copied from the shared info during binding and read in onClick; this bind leaves them
     * unchanged when the info is null.
     */
    private int routerType;
    private String routerValue;

    public InAppSharingMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_in_app_sharing;
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.ll_in_app_sharing_msg_view_holder);
        title = findViewById(R.id.tv_title);
        avatar = findViewById(R.id.iv_avatar);
        action = findViewById(R.id.tv_action);
    }

    @Override
    protected void bindContentView() {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        InAppSharingInfo inAppSharingInfo = null;
        switch (attachment.getSecond()) {
            case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                InAppSharingTeamAttachment teamAttachment = (InAppSharingTeamAttachment) attachment;
                inAppSharingInfo = teamAttachment.getInfo();
                break;
            case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                InAppSharingFamilyAttachment familyAttachment = (InAppSharingFamilyAttachment) attachment;
                inAppSharingInfo = familyAttachment.getInfo();
                break;
            // Any second type other than team or family is cast as a room share attachment.
            default:
                InAppSharingRoomAttachment roomAttachment = (InAppSharingRoomAttachment) attachment;
                inAppSharingInfo = roomAttachment.getInfo();
                break;
        }

        // When the info is null, nothing is bound and this bind does not register the click
        // listener.
        if (inAppSharingInfo != null) {
            if (isReceivedMessage()) {
                title.setTextColor(Color.BLACK);
                action.setTextColor(Color.BLACK);
            } else {
                title.setTextColor(Color.WHITE);
                action.setTextColor(Color.WHITE);
            }

            title.setText(inAppSharingInfo.getTitle());
            ImageLoadUtils.loadRectImage(context,
                    inAppSharingInfo.getAvatar(),
                    avatar,
                    R.drawable.default_avatar,
                    5);

            action.setText(inAppSharingInfo.getActionName());
            routerType = inAppSharingInfo.getRouterType();
            routerValue = inAppSharingInfo.getRouterValue();

            layout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // Team shares ignore the stored router fields and open the family route with the team's
        // family id; nothing happens if the team info is missing.
        if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SHARE_TEAM) {
            InAppSharingTeamAttachment teamAttachment = (InAppSharingTeamAttachment) attachment;
            TeamInfo teamInfo = teamAttachment.getInfo() == null ? null : teamAttachment.getInfo().getInfo();
            if (teamInfo != null) {
                RouterHandler.handle(context, RouterType.FAMILY, teamInfo.getFamilyId());
            }
        } else {
            // Family and room shares use the router values saved by the last bindContentView.
            RouterHandler.handle(context, routerType, routerValue);
        }
    }
}
