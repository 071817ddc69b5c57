/*
 * Renders a gift message in the public chat hall. inflateContentView caches the title, picture and
 * count views, and bindContentView fills them from the attachment's GiftReceiveInfo. That info is
 * kept in a field so onItemClick can reuse it. A click may then post an event asking for the gift
 * animation to play.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.msg.ChatRoomMsgAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 礼物消息展示
 */

public class ChatRoomMsgViewHolderGiftText extends ChatRoomMsgViewHolderBase {

    private TextView giftTitleView;
    private ImageView giftImageView;
    private TextView giftNumView;
    private GiftReceiveInfo giftReceiveInfo;

    public ChatRoomMsgViewHolderGiftText(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        giftTitleView = (TextView) findViewById(R.id.tv_gift_title);
        giftImageView = (ImageView) findViewById(R.id.iv_gift_pic);
        giftNumView = (TextView) findViewById(R.id.tv_gift_num);
    }

    @Override
    protected void bindContentView() {
        //数据绑定
        final GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        // Stored before the null check, so a message without receive info leaves the field null
        // and a later click does nothing.
        giftReceiveInfo = attachment.getGiftReceiveInfo();
        if (giftReceiveInfo == null) {
            return;
        }

        giftTitleView.setText("赠送" + giftReceiveInfo.getTargetNick());
        // Received messages use a dark text color and sent ones white, presumably to contrast with
        // their bubble backgrounds.
        giftTitleView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            // When the message does not carry the full gift, it is looked up by id in the
            // GiftModel catalogue; this may still yield null.
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        if (giftInfo != null) {
            ImageLoadUtils.loadImage(context, giftInfo.getGiftUrl(), giftImageView);
        } else {
            // Clearing the drawable stops a recycled holder from showing the previous message's
            // gift picture when no gift info is found.
            giftImageView.setImageDrawable(null);
        }
        giftNumView.setText("x" + String.valueOf(giftReceiveInfo.getGiftNum()));
        giftNumView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (giftReceiveInfo != null) {
            GiftInfo giftInfo = giftReceiveInfo.getGift();
            if (giftInfo == null) {
                giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
            }
            // The animation plays only when price times count reaches 66: for example 22 × 3 = 66
            // posts the event, while 13 × 5 = 65 does not.
            if (null != giftInfo && giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum() >= 66) {
                EventBus.getDefault().post(new PublicChatHallPlayGiftAnimationEvent().setGiftReceiveInfo(giftReceiveInfo));
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_public_chat_hall_gift_animation;
    }
}
