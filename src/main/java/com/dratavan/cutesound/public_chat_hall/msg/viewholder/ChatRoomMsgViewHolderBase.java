/*
 * Builds one message row in code and fills it for each message. create runs once per holder. It
 * adds a time line and a row with the avatar and a column of name and content bubble, then lets
 * the subclass add its content. bind stores the message and sets the time, side, avatar, name,
 * bubble colour and content. Subclasses change the content through getContentResId,
 * inflateContentView, bindContentView and onItemClick; the base shows the message text.
 */
package com.dratavan.cutesound.public_chat_hall.msg.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.public_chat_hall.adapter.ChatRoomMessageAdapter;
import com.dratavan.cutesound.public_chat_hall.event.ChatMessageEvent;
import com.dratavan.cutesound.public_chat_hall.msg.ChatRoomMsgAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;

import org.greenrobot.eventbus.EventBus;

/**
 * 公聊大厅消息项：时间、头像、昵称和内容气泡。子类提供内容布局；基类本身显示文字消息
 */
public class ChatRoomMsgViewHolderBase {

    protected ChatRoomMsgAdapter adapter;
    protected Context context;
    /**
     * Set by bind, and the click listeners read it at click time, so they act on the message last
     * bound.
     */
    protected IMMessage message;
    protected View view;
    private TextView timeView;
    private LinearLayout row;
    private LinearLayout column;
    private ImageView avatarView;
    private TextView nameView;
    private FrameLayout contentContainer;
    private TextView textView;

    public ChatRoomMsgViewHolderBase(ChatRoomMsgAdapter adapter) {
        this.adapter = adapter;
    }

    public void create(ViewGroup itemView) {
        view = itemView;
        context = itemView.getContext();
        int pad = ScreenUtil.dip2px(6);
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        timeView.setTextColor(Color.GRAY);
        itemView.addView(timeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row = new LinearLayout(context);
        row.setPadding(pad, pad, pad, pad);
        itemView.addView(row);
        int size = ScreenUtil.dip2px(40);
        avatarView = new ImageView(context);
        // Posts a ChatMessageEvent carrying this context and the currently bound message.
        avatarView.setOnClickListener(v -> EventBus.getDefault().post(new ChatMessageEvent().setContext(context).setMessage(message)));
        row.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, 0, pad, 0);
        row.addView(column);
        nameView = new TextView(context);
        column.addView(nameView);
        contentContainer = new FrameLayout(context);
        contentContainer.setPadding(pad, pad, pad, pad);
        contentContainer.setOnClickListener(v -> onItemClick());
        column.addView(contentContainer);
        // A non-zero layout is inflated into the bubble, and inflateContentView still runs
        // afterwards, so the base text view is added too unless a subclass overrides it.
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        inflateContentView();
    }

    public void bind(IMMessage message) {
        // Stored first, because the helpers called below read the field.
        this.message = message;
        boolean received = isReceivedMessage();
        // The time line shows only with a ChatRoomMessageAdapter that marks this message as
        // time-visible; with any other adapter it is hidden.
        if (adapter instanceof ChatRoomMessageAdapter && ((ChatRoomMessageAdapter) adapter).isTimeVisible(message)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(((ChatRoomMessageAdapter) adapter).getTimeText(message));
        } else {
            timeView.setVisibility(View.GONE);
        }
        // 自己的消息靠右，头像在右侧
        row.setLayoutDirection(received ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        ImageLoadUtils.loadAvatar(context, avatarUrl(), avatarView, true);
        // The cast requires every bound message to be a ChatRoomMessage.
        nameView.setText(ChatRoomViewHolderHelper.getNameText((ChatRoomMessage) message));
        // A new rounded drawable is made on each bind: light grey for received messages and the
        // app colour for your own, to match the black or white text set in bindContentView.
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(ScreenUtil.dip2px(8));
        bubble.setColor(received ? Color.rgb(240, 240, 240) : ContextCompat.getColor(context, R.color.appColor));
        contentContainer.setBackground(bubble);
        bindContentView();
    }

    private String avatarUrl() {
        NimUserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
        // Null when the user info provider has no entry for the sender, and passed on to
        // loadAvatar as is.
        return info == null ? null : info.getAvatar();
    }

    protected int getContentResId() {
        return 0;
    }

    protected void inflateContentView() {
        textView = new TextView(context);
        // Caps the bubble text at two thirds of the screen width, for example 720 px on a 1080 px
        // screen.
        textView.setMaxWidth(ScreenUtil.screenWidth * 2 / 3);
        contentContainer.addView(textView);
    }

    protected void bindContentView() {
        String text = message.getContent();
        // For @-friend messages the text comes from the attachment instead of the message content;
        // null or empty text shows the placeholder "[消息]".
        if (message.getAttachment() instanceof AitFriendsAttachment) {
            text = ((AitFriendsAttachment) message.getAttachment()).getAitFriendsInfo().getContent();
        }
        textView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        MoonUtil.identifyFaceExpression(context, textView, text == null || text.isEmpty() ? "[消息]" : text, 0);
    }

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        // With no logged-in account every message counts as received; otherwise only messages from
        // another account do.
        return NimUIKit.getAccount() == null || !NimUIKit.getAccount().equals(message.getFromAccount());
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    protected ViewGroup getContentContainer() {
        return contentContainer;
    }
}
