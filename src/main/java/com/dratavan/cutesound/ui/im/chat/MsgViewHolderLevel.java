/*
 * Renders a level-up notice in chat. The LevelUpAttachment's sub-type picks either the
 * experience-level or the charm-level variant. Each variant sets its own icon, a congratulation
 * text ending in the attachment's levelName, and a tap action that opens the matching level web
 * page for the current user. The base holder inflates the layout from getContentResId.
 * inflateContentView then caches the three views once, and bindContentView fills them for each
 * message it is given.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;

public class MsgViewHolderLevel extends MsgViewHolderBase {

    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        container = findViewById(R.id.layout_container);
        giftName = findViewById(R.id.gift_name);
    }

    @Override
    protected void bindContentView() {
        // The cast has no type check, so this holder must only be bound to messages whose
        // attachment is a LevelUpAttachment; any other type throws ClassCastException here.
        LevelUpAttachment levelUpAttachment = (LevelUpAttachment) message.getAttachment();
        if (levelUpAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP) {
            avatar.setImageResource(R.drawable.ic_chat_level);
            giftName.setText("恭喜您的kime等级已到达" + levelUpAttachment.levelName);
            // The uid is read when the tap happens, not when the message is bound; for uid 1001
            // the page opened is the level URL followed by ?uid=1001.
            container.setOnClickListener(view -> {
                CommonWebViewActivity.start(context, UriProvider.getLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid());
            });
        } else if (levelUpAttachment.getSecond() == CustomAttachment.CUSTOM_MSG_CHARM_LEVEL_UP) {
            avatar.setImageResource(R.drawable.ic_chat_charm_level);
            giftName.setText("恭喜您的魅力等级已到达" + levelUpAttachment.levelName);
            container.setOnClickListener(view -> {
                CommonWebViewActivity.start(context, UriProvider.getCharmLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid());
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_level;
    }
}
