/*
 * Shows a chat room's messages as a scrolling list, with a tip button that appears when new
 * messages arrive while the reader is scrolled away from the bottom. On attach, the view copies
 * the history held by AvRoomDataManager into its own list, jumps to the end and subscribes to the
 * manager's message processor; each emitted message goes through addMessage, which appends it,
 * notifies the adapter and calls scrollToBottom. The inner MessageAdapter holds the very same list
 * object, so every change to that list has to be followed by a matching adapter notification.
 * Binding picks a renderer by message type and, for custom messages, by the attachment's first and
 * second codes; most renderers build styled text with the SpanBuilder chain. Tapping a row posts a
 * ShowUserInfoDialog event on RxBus for the user id resolved from that message.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.orhanobut.logger.Logger;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.common.widget.GlideImageSpan;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.DividerItemDecoration;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.utils.InvisibleCharUtils;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.cutesound.utils.UserSessionUtils;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiLuckyGiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.AuctionAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MusicInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxCritAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.auction.bean.AuctionUser;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.face.FaceInfo;
import com.dratavan.xchat_android_core.room.face.FaceReceiveInfo;
import com.dratavan.xchat_android_core.room.ktv.bean.MusicInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.bus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A FrameLayout that stacks two children built in init: a RecyclerView that fills the frame except
 * for an 80dp right margin, and a small tip TextView pinned to the bottom centre above it.
 */
public class MessageView extends FrameLayout {

    /**
     * Starts GONE. scrollToBottom shows it when stickToBottom is false; it is hidden again when
     * tapped, or when the list comes to rest with its last row fully visible.
     */
    private TextView tipView;

    /**
     * The one backing list for the rows. init hands this same reference to the adapter through
     * setMessages, so addMessage, trimMessages and clearMessages all change the adapter's data
     * directly. Being a LinkedList makes the repeated remove(0) in trimMessages cheap.
     */
    private List<ChatRoomMessage> messages = new LinkedList<>();
    /**
     * Vertical list of rows. It is laid out by layoutManager, and the scroll listener added in
     * init keeps stickToBottom in step with its position.
     */
    private RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Pixel sizes worked out once in init from dp values. levelWidth (41dp) is the width of the
     * level image in text messages, and smallMargin (15dp) is reused as the height of badge, tag
     * and level images. giftSize (35dp) is the square size of gift and magic icons.
     */
    private int levelWidth;
    private int smallMargin;
    private int giftSize;
    /**
     * Context from the constructor. The adapter reads it through MessageView.this.context when
     * converting dp for badge widths.
     */
    private Context context;

    /**
     * Created in onAttachedToWindow and disposed in onDetachedFromWindow, so each attach opens a
     * fresh subscription to the room's message stream.
     */
    private Disposable messageSubscription;
    private GiftDialog.GiftSendListener giftDialogListener;

    /**
     * 字体颜色配置
     */
    private final int colorNickRed = 0xffff5b8a;
    private final int colorWhiteTranslucent = 0x80ffffff;   //半透明白
    /**
     * ARGB ints used by the renderers for action words such as the reward and magic verbs.
     */
    private final int colorGoldOrange = 0xffff42a8;
    /**
     * Used for the notice prefix at the start of system lines such as KTV mode and gift-effect
     * notices.
     */
    private final int colorNotice = 0xffff4362;
    private final int colorWhite = 0xffffffff;              //白

    /**
     * Stores the gift-send listener given by the host screen.
     */
    public void setGiftDialogBtnClickListener(GiftDialog.GiftSendListener listener) {
        this.giftDialogListener = listener;
    }

    /**
     * Delegates through the two-argument constructor to the three-argument one, so init runs once
     * per instance whichever constructor is used.
     */
    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Final link of the constructor chain; init builds the child views here, so they exist before
     * the view is attached.
     */
    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Seeds the list with the messages the manager already holds, so lines that arrived while
        // this view was detached still appear. An empty or null history is skipped by the
        // CollectionUtils check.
        super.onAttachedToWindow();
        List<ChatRoomMessage> messages = AvRoomDataManager.get().getChatRoomMessages();
        if (!CollectionUtils.isEmpty(messages)) {
            this.messages.addAll(messages);
        }
        // Jumps straight to the newest row, with no animation, before any live message is added.
        recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        // The raw Consumer casts every emitted object to ChatRoomMessage, and its helper method
        // forwards it to the outer onMessageReceived, which ends in addMessage.
        messageSubscription = AvRoomDataManager.get()
                .getChatRoomMsgProcessor()
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        onMessageReceived((ChatRoomMessage) obj);
                    }

                    public void onMessageReceived(ChatRoomMessage data) throws Exception {
                        MessageView.this.onMessageReceived(data);
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing before the superclass detach stops new messages from being appended or
        // scrolled once the view has left the window.
        messageSubscription.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * getMessages returns the same list as messages, so this empties both at once;
     * notifyDataSetChanged then redraws every row, because positions no longer match.
     */
    public void clearMessages() {
        if (messageAdapter != null) {
            messageAdapter.getMessages().clear();
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the whole view tree once: dp sizes first, then the RecyclerView with its layout
     * manager, divider and adapter, then the tip view, and finally the scroll listener that drives
     * stickToBottom.
     */
    private void init(Context context) {
        this.context = context;
        this.levelWidth = Utils.dip2px(context, 41);
        this.smallMargin = Utils.dip2px(context, 15);
        this.giftSize = Utils.dip2px(context, 35);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        // Leaves an 80dp strip on the right side of the frame that the list does not cover.
        params.rightMargin = Utils.dip2px(context, 80);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(params);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);

        recyclerView.setLayoutManager(layoutManager);

        // Adds a DividerItemDecoration that follows the layout manager's orientation and uses the
        // transparent colour resource.
        DividerItemDecoration divider =
                new DividerItemDecoration(context,
                        layoutManager.getOrientation(), 3, R.color.transparent);
        recyclerView.addItemDecoration(divider);

        // The adapter is given the view's own list by reference, not a copy, which is why later
        // list edits only need adapter notifications.
        messageAdapter = new MessageAdapter(getContext());
        messageAdapter.setMessages(messages);
        recyclerView.setAdapter(messageAdapter);

        // 更多消息提醒
        tipView = new TextView(context);
        // The tip is 100dp by 30dp, centred horizontally at the bottom of the frame with no bottom
        // margin.
        LayoutParams tipParams =
                new LayoutParams(
                        Utils.dip2px(context, 100),
                        Utils.dip2px(context, 30));
        tipParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        tipParams.bottomMargin = Utils.dip2px(context, 0);
        tipView.setBackgroundResource(R.drawable.bg_messge_view_bottom_tip);
        tipView.setGravity(Gravity.CENTER);
        tipView.setText(context.getString(R.string.message_view_bottom_tip));
        // The text colour is read from the application context's resources rather than from the
        // view's context.
        tipView.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.appColor));
        tipView.setLayoutParams(tipParams);
        tipView.setVisibility(View.GONE);
        // A tap hides the tip and jumps without animation to the last row; it does not set
        // stickToBottom itself.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        });
        addView(tipView);

        // This listener is the only writer of stickToBottom. Dragging turns following off; coming
        // to rest turns it back on only when the final row is fully in view.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any drag by the user stops auto-scrolling, so messages that arrive during the
                // drag show the tip instead of moving the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Logger.e("MessageView", "onScrollStateChanged: SCROLL_STATE_DRAGGING");
                    stickToBottom = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.e("MessageView", "onScrollStateChanged: SCROLL_STATE_IDLE");
                    // NO_POSITION, which is -1, is returned when no row is fully visible, for
                    // example when the list is empty.
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The true set here survives only if the next check also matches. NO_POSITION
                    // equals getItemCount() - 1 only when the list is empty: with 0 rows, -1 ==
                    // -1, so following stays on and trimMessages runs; with 5 rows, -1 != 4, so
                    // the else branch sets it back to false.
                    if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
                        Logger.e("MessageView", "lastCompletelyVisibleItemPosition : RecyclerView.NO_POSITION");
                        stickToBottom = true;
                    }
                    // The last row is fully visible, so new messages may scroll the list again,
                    // the tip is no longer needed, and old rows can be dropped from the top while
                    // the reader is at the end.
                    if (lastCompletelyVisibleItemPosition == messageAdapter.getItemCount() - 1) {
                        Logger.e("MessageView", "lastCompletelyVisibleItemPosition : 最后可见 ");
                        stickToBottom = true;
                        tipView.setVisibility(GONE);

                        trimMessages();

                    } else {
                        Logger.e("MessageView", "lastCompletelyVisibleItemPosition : 最后一个没看见");
                        stickToBottom = false;
                    }
                }
            }
        });
    }

    /**
     * Public entry point used by the subscription; it behaves exactly like addMessage.
     */
    public void onMessageReceived(ChatRoomMessage message) {
        addMessage(message);
    }

    /**
     * Null messages are ignored. After the add, getItemCount() - 1 is the new row's index: with 4
     * rows, adding one gives a size of 5 and an insertion at index 4. scrollToBottom then decides
     * between scrolling and showing the tip.
     */
    public void addMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        messageAdapter.notifyItemInserted(messageAdapter.getItemCount() - 1);
        scrollToBottom();
    }

    /**
     * Drops the oldest rows until at most 2000 remain, notifying each removal at index 0 so that
     * positions stay in step with the list; for example, 2003 rows lead to three removals. It is
     * called only from the scroll listener when the list rests at its bottom.
     */
    private void trimMessages() {
        while (messages.size() > 2000) {
            messages.remove(0);
            messageAdapter.notifyItemRemoved(0);
        }
    }

    /**
     * Whether new messages should pull the list to the end. It starts true and is changed only by
     * the scroll listener; it is volatile and is read in scrollToBottom.
     */
    private volatile boolean stickToBottom = true;

    /**
     * When the reader has scrolled away, the tip is shown and the list stays put, except that
     * above 3000 rows it is smoothly scrolled to the end anyway. Arriving there and coming to rest
     * can then trigger trimMessages, which cuts the list back to 2000 rows.
     */
    private void scrollToBottom() {
        // 未贴着底部滚动时则显示消息提示
        if (!stickToBottom) {
            // The tip stays visible until a tap or a scroll back to the last row hides it.
            tipView.setVisibility(VISIBLE);
            if (messageAdapter.getItemCount() > 3000) {
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
            return;
        }
        // 滑到底部
        recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
    }

    public void reset() {
    }

    /**
     * Accumulates one SpannableStringBuilder, and each append method returns this so calls can be
     * chained. Empty text, empty image strings and null drawables are skipped, which lets callers
     * pass optional pieces inline. Image appends add a single "-" placeholder character that
     * carries a GlideImageSpan.
     */
    public static class SpanBuilder {

        private SpannableStringBuilder text;
        /**
         * Handed to GlideImageSpan by the string-based image appends; appendDrawable does not use
         * it.
         */
        private TextView view;

        public SpanBuilder(TextView view) {
            this.text = new SpannableStringBuilder();
            this.view = view;
        }

        /**
         * Plain text with no span, so it appears in the TextView's current colour, which
         * bindMessage resets to white before every render.
         */
        public SpanBuilder appendText(CharSequence charSequence) {
            if (TextUtils.isEmpty(charSequence)) {
                return this;
            }
            text.append(charSequence);
            return this;
        }

        /**
         * Adds a GlideImageSpan built from the string, the target view and smallMargin.
         * showTextMessage calls this once for each user tag.
         */
        public SpanBuilder appendUserClick(String item, int smallMargin) {
            if (TextUtils.isEmpty(item)) {
                return this;
            }
            // start is taken before the placeholder is appended, so the span covers exactly one
            // character: with 10 characters so far, the span runs from 10 to 11. Because the end
            // is exclusive, text appended later is not pulled into the span.
            int start = text.length();
            text.append("-");
            text.setSpan(
                    new GlideImageSpan(
                            new ColorDrawable(Color.TRANSPARENT),
                            view,
                            item, smallMargin),
                    start,
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Same placeholder technique as appendUserClick, but with explicit width and height.
         * Callers pass gift or magic icon strings at giftSize and level images at levelWidth by
         * smallMargin.
         */
        public SpanBuilder appendMultiClick(String item, int width, int height) {
            if (TextUtils.isEmpty(item)) {
                return this;
            }
            int start = text.length();
            text.append("-");
            text.setSpan(
                    new GlideImageSpan(
                            new ColorDrawable(Color.TRANSPARENT),
                            view,
                            item,
                            width,
                            height
                    ),
                    start,
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Callers pass null to leave a badge out, for example the official or new-user icons.
         * setBounds gives the drawable a fixed pixel size before it is wrapped in the span.
         */
        public SpanBuilder appendDrawable(Drawable drawable, int width, int height) {
            if (drawable == null) {
                return this;
            }
            drawable.setBounds(0, 0, width, height);
            int start = text.length();
            text.append("-");
            text.setSpan(
                    new GlideImageSpan(drawable),
                    start,
                    text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            return this;
        }

        /**
         * The span covers exactly the text just appended. Each call needs its own span object,
         * because setting a span object that is already attached moves it rather than copying it;
         * callers therefore create a new ForegroundColorSpan each time.
         */
        public SpanBuilder appendSpan(CharSequence charSequence, Object span) {
            if (TextUtils.isEmpty(charSequence)) {
                return this;
            }
            int start = text.length();
            text.append(charSequence);
            text.setSpan(span, start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        /**
         * Returns the live builder, not a copy, so appending after build changes text that may
         * already be shown.
         */
        public SpannableStringBuilder build() {
            return text;
        }
    }

    /**
     * An inner, non-static class, so it can read the outer colours, sizes and context. It has one
     * row layout for every message and also acts as the click listener for each row's content
     * text.
     */
    private class MessageAdapter extends RecyclerView.Adapter
            implements View.OnClickListener {

        /**
         * The same list object as MessageView.messages, set once in init.
         */
        private List<ChatRoomMessage> messages;
        /**
         * Scratch field that onClick fills and reads during a single tap.
         */
        private String senderId;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((MessageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createHolder(parent, type);
        }

        public void setMessages(List<ChatRoomMessage> messages) {
            this.messages = messages;
        }

        public List<ChatRoomMessage> getMessages() {
            return messages;
        }

        MessageAdapter(Context context) {
            this.context = context;
        }

        /**
         * The type argument is ignored; every row inflates list_item_chatrrom_msg.
         */
        public MessageViewHolder createHolder(ViewGroup parent, int type) {
            return new MessageViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.list_item_chatrrom_msg, parent, false));
        }

        /**
         * Looks up the message for the position and renders it into the reused holder.
         */
        public void bindHolder(MessageViewHolder holder, int position) {
            bindMessage(holder, messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Rows are recycled, so every part of the row is reset first: the face container is hidden
         * and emptied, the message container is shown, the text is cleared and turned white, and
         * the gift icon and number are hidden. Each renderer then enables only what it needs. A
         * renderer that returns early, or a sub-code that matches nothing, leaves the row with
         * empty text.
         */
        protected void bindMessage(MessageViewHolder holder, ChatRoomMessage message) {
            if (message == null) {
                return;
            }
            TextView tvContent = holder.contentView;
            LinearLayout faceContainer = holder.faceContainer;
            ImageView giftIcon = holder.giftIcon;
            TextView giftNumber = holder.giftNumber;
            LinearLayout msgContainer = holder.msgContainer;

            faceContainer.setVisibility(GONE);
            msgContainer.setVisibility(VISIBLE);
            faceContainer.removeAllViews();

            tvContent.setTextColor(context.getResources().getColor(R.color.white));
            tvContent.setVisibility(VISIBLE);
            tvContent.setText("");
            // The message is stored as the tag so that onClick can find out which message was
            // tapped.
            tvContent.setOnClickListener(this);
            tvContent.setTag(message);
            giftIcon.setVisibility(GONE);
            giftNumber.setVisibility(GONE);

            // Tip messages use the nick colour. A tip whose content equals the literal gift-effect
            // string is shown as the full gift-effect-disabled notice instead of raw text.
            if (message.getMsgType() == MsgTypeEnum.tip) {
                tvContent.setTextColor(colorNickRed);
                if ("礼物特效".equals(message.getContent())) {
                    showGiftEffectDisabled(tvContent);
                    return;
                }
                tvContent.setText(message.getContent());
            } else if (message.getMsgType() == MsgTypeEnum.text) {
                showTextMessage(message, tvContent);
            } else if (message.getMsgType() == MsgTypeEnum.notification) {
                // Only member-entry notifications produce text; showEnterRoom returns early for
                // any other notification type.
                showEnterRoom(message, tvContent);
            } else if (message.getMsgType() == MsgTypeEnum.custom) {
                // Custom messages carry a CustomAttachment. first picks the category and, for some
                // categories, second picks the variant. The cast assumes every custom message here
                // has a CustomAttachment.
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                int first = attachment.getFirst();
                int second = attachment.getSecond();
                if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_AUCTION) {
                    showAuction(message, tvContent, attachment);
                } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP) {
                    showRoomTip(tvContent, (RoomTipAttachment) attachment);
                } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
                    showGift(tvContent, giftIcon, giftNumber, (GiftAttachment) attachment, message);
                } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
                    showMultiGift(tvContent, giftIcon, giftNumber, attachment, message);
                } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_FACE) {
                    showFaces(faceContainer, msgContainer, (FaceAttachment) attachment);
                } else if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_SEND_MAGIC) {
                    // 魔法
                    // 全麦魔法
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_SINGLE_MAGIC) {
                        showMagic(tvContent, (MagicAttachment) attachment, message);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_MULTI_MAGIC) {
                        showMagicAllMic(tvContent, (MagicAllMicAttachment) attachment, message);
                    }
                } else if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE) {
                    // Queue invites, and queue messages with no handler nick, hide the text view
                    // entirely; the remaining queue messages are shown by showOnMic.
                    if (second == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE_INVITE || TextUtils.isEmpty(((RoomQueueMsgAttachment) attachment).handleNick)) {
                        tvContent.setVisibility(GONE);
                    } else {  // 被请下麦
                        showOnMic(tvContent, (RoomQueueMsgAttachment) attachment);
                    }
                } else if (first == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_KICK_ROOM) { //管理员踢人出房间
                        showLeaveRoom(tvContent, (RoomQueueMsgAttachment) attachment);
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_TYPE_SEND_ADD_BLACK) { //拉黑用户
                        showBlacklist(tvContent, (RoomQueueMsgAttachment) attachment);
                    }
                } else if (first == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO) {
                    // 高音质模式 / 礼物特效提示
                    if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_AUDIO) {
                        showHighQualityMode(tvContent);
                    } else if (second == CustomAttachment.CUSTOM_MSG_UPDATE_ROOM_INFO_GIFT) {
                        showGiftEffectDisabled(tvContent);
                    }
                } else if (CustomAttachment.CUSTOM_MSG_DRAGON_BAR == first) {
                    // Sub-codes 252, 253 and 254 select the three renderers below; any other
                    // sub-code leaves the row blank.
                    if (252 == second) {
                        showGuardFace(message, tvContent);
                    } else if (253 == second) {
                        showEnergyBoost(message, tvContent);
                    } else if (254 == second) {
                        showEnergyBottle(message, tvContent);
                    }
                } else if (CustomAttachment.CUSTOM_MSG_BOX == first) {
                    // showBoxOrGift chooses its layout mainly by the attachment's class, and uses
                    // second only inside the crit branch.
                    showBoxOrGift(second, message, tvContent);
                } else if (CustomAttachment.CUSTOM_MSG_KTV == first) {
                    // Each KTV sub-code is turned into a phrase inside showMusicOperation.
                    showMusicOperation(message, tvContent);
                } else if (CustomAttachment.CUSTOM_MSG_FORTUNE_CAT == first) {
                    if (CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_START == second) {
                        showLuckyStart(tvContent);
                    } else if (CustomAttachment.CUSTOM_MSG_SUB_BOX_CAT_ACT_END == second) {
                        showLuckyEnd(tvContent);
                    }
                } else {
                    // Unknown categories show the not-supported string followed by the numeric
                    // first code; for example, a first code of 99 shows that string with "99"
                    // appended.
                    tvContent.setTextColor(colorWhite);
                    tvContent.setText(tvContent.getResources().getText(R.string.not_support_message_tip).toString() + first);
                }
            }
        }

        /**
         * Notice line in two colours: a red notice prefix followed by white text announcing that
         * the lucky-gift event has started.
         */
        private void showLuckyStart(TextView tvContent) {
            tvContent.setText(new SpanBuilder(tvContent)
                    .appendSpan(" 通知：", new ForegroundColorSpan(colorNickRed))
                    .appendSpan(" 幸运礼物活动开始", new ForegroundColorSpan(colorWhite))
                    .build());
        }

        /**
         * Same layout as showLuckyStart, but announcing that the lucky-gift event has ended.
         */
        private void showLuckyEnd(TextView tvContent) {
            tvContent.setText(new SpanBuilder(tvContent)
                    .appendSpan(" 通知：", new ForegroundColorSpan(colorNickRed))
                    .appendSpan(" 幸运礼物活动结束", new ForegroundColorSpan(colorWhite))
                    .build());
        }

        /**
         * When the message has no extension, the sender is shown as the first-person word;
         * otherwise the sender nick is shown with invisible characters removed.
         */
        private void showEnergyBottle(ChatRoomMessage message, TextView tvContent) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            tvContent.setText(new SpanBuilder(tvContent)
                    .appendSpan(extension == null ? "我" : InvisibleCharUtils.removeInvisibleChars(extension.getSenderNick()), new ForegroundColorSpan(colorWhite))
                    .appendSpan(" 用户名之前在本房间由于不明原因退出能量瓶，此次能量瓶使用的为上次打开的数据", new ForegroundColorSpan(colorNickRed))
                    .build());
        }

        /**
         * A null music info returns early, leaving the row blank. The switch maps the sub-code to
         * a phrase, and an unknown sub-code leaves the phrase empty, so appendSpan drops it while
         * the nick and song name are still shown.
         */
        private void showMusicOperation(ChatRoomMessage message, TextView tvContent) {
            MusicInfoAttachment attachment = (MusicInfoAttachment) message.getAttachment();
            MusicInfo musicInfo = attachment.getMusicInfo();
            if (musicInfo == null) {
                return;
            }
            String text = "";
            int second = attachment.getSecond();
            switch (attachment.getSecond()) {
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_ADD:
                    text = " 点了一首 ";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_DELETE:
                    text = " 删除了 ";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_SWITCH:
                    text = " 切掉了 ";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_TOP:
                    text = " 置顶了 ";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_FINISH:
                    text = " 演唱结束,呱唧呱唧";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_CLOSE:
                    text = " 房主或管理员关闭了KTV模式";
                    break;
                case CustomAttachment.CUSTOM_MSG_SUB_KTV_OPEN:
                    text = " 房主或管理员开启了KTV模式";
                    break;
                default:
                    break;
            }
            // Opening or closing KTV mode is shown as a notice without any user nick or song name.
            if (
                    second == CustomAttachment.CUSTOM_MSG_SUB_KTV_OPEN || second == CustomAttachment.CUSTOM_MSG_SUB_KTV_CLOSE
            ) {//开启关闭KTV模式
                tvContent.setText(new SpanBuilder(tvContent)
                        .appendSpan("消息：", new ForegroundColorSpan(colorNotice))
                        .appendSpan(text, new ForegroundColorSpan(colorWhiteTranslucent))
                        .build());
                return;
            }

            // Because of operator precedence, the trailing space is added only to the operation
            // nick: operation nick "A" gives "A ", while an empty operation nick falls back to the
            // user nick with no space after it.
            SpanBuilder sb = new SpanBuilder(tvContent)
                    .appendSpan(TextUtils.isEmpty(musicInfo.getOperationNick()) ? musicInfo.getUserNick() : musicInfo.getOperationNick() + " ", new ForegroundColorSpan(colorWhite))
                    .appendSpan(text, new ForegroundColorSpan(colorNickRed));
            // The finish phrase is a complete sentence on its own, so the song name is added only
            // for the other sub-codes.
            if (attachment.getSecond() != CustomAttachment.CUSTOM_MSG_SUB_KTV_FINISH) {
                sb.appendText(musicInfo.getMusicName());
            }
            tvContent.setText(sb.build());

        }

        /**
         * Handles three attachment shapes: a MultiGiftAttachment gives a crit full-mic gift line
         * with icon, gold price and count; a RoomBoxCritAttachment gives either the activity-start
         * text or a win line; anything else is cast to RoomBoxPrizeAttachment and gives a prize
         * line.
         */
        private void showBoxOrGift(int second, ChatRoomMessage message, TextView tvContent) {
            if (message.getAttachment() instanceof MultiGiftAttachment) {
                MultiGiftAttachment attachment = (MultiGiftAttachment) message.getAttachment();
                GiftInfo giftInfo = attachment.getMultiGiftReceiveInfo().getGift();
                // Without the gift carried in the message there is no icon or price to show, so
                // the row stays blank.
                if (giftInfo == null) {
                    return;
                }
                tvContent.setText(new SpanBuilder(tvContent)
                        .appendSpan("厉害了!", new ForegroundColorSpan(colorWhiteTranslucent))
                        .appendSpan(attachment.getMultiGiftReceiveInfo().getNick() + " ", new ForegroundColorSpan(colorNickRed))
                        .appendSpan("砸蛋触发暴击", new ForegroundColorSpan(colorWhiteTranslucent))
                        .appendSpan(" 赠送全麦 ", new ForegroundColorSpan(colorGoldOrange))
                        .appendMultiClick(giftInfo.getGiftUrl(), giftSize, giftSize)
                        .appendSpan("(价值" + giftInfo.getGoldPrice() + "金币)", new ForegroundColorSpan(colorWhiteTranslucent))
                        .appendSpan(" X " + attachment.getMultiGiftReceiveInfo().getGiftNum(), new ForegroundColorSpan(colorWhite))
                        .build());
            } else if (message.getAttachment() instanceof RoomBoxCritAttachment) {
                RoomBoxCritAttachment attachment = (RoomBoxCritAttachment) message.getAttachment();
                // Crit sub-codes other than start and win leave the row blank.
                if (second == CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_START) {
                    tvContent.setText("暴击活动正在进行，快来开箱子抢砸幸运礼物吧！");
                } else if (second == CustomAttachment.CUSTOM_MSG_SUB_BOX_CRIT_ACT_WIN) {
                    tvContent.setText(new SpanBuilder(tvContent)
                            .appendSpan("恭喜 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 开箱子 开出暴击礼物 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendText(attachment.getPrizeName())
                            .appendSpan("，真是运气爆棚！！！", new ForegroundColorSpan(colorWhiteTranslucent))
                            .build());
                }
            } else {
                // Any box attachment that is neither of the two classes above is assumed to be a
                // prize attachment by this cast.
                RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) message.getAttachment();
                SpanBuilder spanBuilder = new SpanBuilder(tvContent)
                        .appendSpan(attachment.getNick() + " ", new ForegroundColorSpan(colorNickRed))
                        .appendSpan("砸蛋获得 ", new ForegroundColorSpan(colorWhiteTranslucent))
                        .appendText(attachment.getPrizeName());
                // A quantity suffix appears only for more than one prize: a prize count of 3 adds
                // " x3 ", while a count of 1 adds nothing.
                if (attachment.getPrizeNum() > 1) {
                    spanBuilder.appendSpan(" x" + attachment.getPrizeNum() + " ", new ForegroundColorSpan(colorNickRed));
                }
                tvContent.setText(spanBuilder.build());
            }
        }

        /**
         * Same sender rule as showEnergyBottle, with a different red phrase after the nick.
         */
        private void showEnergyBoost(ChatRoomMessage message, TextView tvContent) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            tvContent.setText(new SpanBuilder(tvContent)
                    .appendSpan(extension == null ? "我" : InvisibleCharUtils.removeInvisibleChars(extension.getSenderNick()), new ForegroundColorSpan(colorWhite))
                    .appendSpan(" 又悄悄存储了一些能量,能量快要爆表了哦", new ForegroundColorSpan(colorNickRed))
                    .build());
        }

        /**
         * Works out the energy amount from the first face result: each result index becomes index
         * + 1 - resultIndexStart, and the values are joined as text. With a start of 10 and
         * indexes [12], the amount is "3"; indexes [12, 14] give "35". Any exception, such as an
         * unknown face id, an empty list or an attachment of another class, is caught and leaves
         * the row blank.
         */
        private void showGuardFace(ChatRoomMessage message, TextView tvContent) {
            try {
                ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
                FaceAttachment attachment = (FaceAttachment) message.getAttachment();
                FaceReceiveInfo faceReceiveInfo = attachment.getFaceReceiveInfos().get(0);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(faceReceiveInfo.getFaceId());
                String s = "";
                // String concatenation appends each computed number as decimal digits; the numbers
                // are not added together.
                for (Integer index : faceReceiveInfo.getResultIndexes()) {
                    s += (index + 1 - faceInfo.getResultIndexStart());
                }
                tvContent.setText(new SpanBuilder(tvContent)
                        .appendSpan(extension == null ? "我" : InvisibleCharUtils.removeInvisibleChars(extension.getSenderNick()), new ForegroundColorSpan(colorWhite))
                        .appendSpan(" 使用了" + s + "点能量进行了守护", new ForegroundColorSpan(colorNickRed))
                        .build());
            } catch (Exception e) {
            }
        }

        private void showHighQualityMode(TextView tvContent) {
            // Nothing is shown when no current room info is loaded, or when its audio quality is
            // not 2.
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                if (AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                    tvContent.setText(new SpanBuilder(tvContent)
                            .appendSpan("消息：", new ForegroundColorSpan(colorNotice))
                            .appendSpan(" 管理员开启高音质模式 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .build());
                }
            }
        }

        /**
         * Notice with an inline icon of the room's more button. The 44 by 44 size goes straight to
         * setBounds, so it is in pixels, not dp.
         */
        private void showGiftEffectDisabled(TextView tvContent) {
            tvContent.setText(new SpanBuilder(tvContent)
                    .appendSpan("消息：", new ForegroundColorSpan(colorNotice))
                    .appendSpan(" 管理员已关闭房间内礼物特效，点击右上角“", new ForegroundColorSpan(colorWhiteTranslucent))
                    .appendDrawable(context.getResources().getDrawable(R.drawable.icon_room_more), 44, 44)
                    .appendSpan("”可开启", new ForegroundColorSpan(colorWhiteTranslucent))
                    .build());
        }

        /**
         * Builds "target, by, handler, leaves the mic", with both nicks in the nick colour and
         * invisible characters removed. Null nicks are dropped by appendSpan.
         */
        private void showOnMic(TextView tvContent, RoomQueueMsgAttachment attachment) {
            String handleNickName = InvisibleCharUtils.removeInvisibleChars(attachment.handleNick);
            String targetNickName = InvisibleCharUtils.removeInvisibleChars(attachment.targetNick);
            tvContent.setText(
                    new SpanBuilder(tvContent)
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 被 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendSpan(handleNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 请下麦 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .build());
        }

        /**
         * Same layout as showOnMic, but the connecting words are plain white and the phrase says
         * the target was asked to leave the room.
         */
        private void showLeaveRoom(TextView tvContent, RoomQueueMsgAttachment attachment) {
            String handleNickName = InvisibleCharUtils.removeInvisibleChars(attachment.handleNick);
            String targetNickName = InvisibleCharUtils.removeInvisibleChars(attachment.targetNick);
            tvContent.setText(
                    new SpanBuilder(tvContent)
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 被 ", new ForegroundColorSpan(colorWhite))
                            .appendSpan(handleNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 请出房间 ", new ForegroundColorSpan(colorWhite))
                            .build());
        }

        /**
         * Same layout as showLeaveRoom, with the phrase for being put on the room's blacklist.
         */
        private void showBlacklist(TextView tvContent, RoomQueueMsgAttachment attachment) {
            String handleNickName = InvisibleCharUtils.removeInvisibleChars(attachment.handleNick);
            String targetNickName = InvisibleCharUtils.removeInvisibleChars(attachment.targetNick);
            tvContent.setText(
                    new SpanBuilder(tvContent)
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 被 ", new ForegroundColorSpan(colorWhite))
                            .appendSpan(handleNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 关进小黑屋 ", new ForegroundColorSpan(colorWhite))
                            .build());
        }

        /**
         * Two attachment classes share this header. The gift icon and number views are made
         * visible first, even if nothing is rendered afterwards.
         */
        private void showMultiGift(TextView tvContent, ImageView giftIcon, TextView giftNumber, CustomAttachment attachment, ChatRoomMessage message) {
            giftIcon.setVisibility(VISIBLE);
            giftNumber.setVisibility(VISIBLE);
            LogUtils.debug(attachment.toString());
            if (attachment instanceof MultiGiftAttachment) {
                MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
                GiftInfo giftInfo = GiftModel.get().findGiftInfoById(multiGiftAttachment.getMultiGiftReceiveInfo().getGiftId());
                // The locally cached gift catalogue is tried first; when it has no entry or no
                // image string, the gift carried inside the message is used instead. If both are
                // missing, the row text stays empty.
                if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {// 本地为null拿服务器的giftUrl
                    giftInfo = multiGiftAttachment.getMultiGiftReceiveInfo().getGift();
                }
                if (giftInfo != null) {
                    String nick = multiGiftAttachment.getMultiGiftReceiveInfo().getNick();
                    // Nicks longer than 6 characters are cut to the first 6 plus "...": "abcdefgh"
                    // becomes "abcdef...". Nicks of 6 characters or fewer are left as they are.
                    if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                        nick = nick.substring(0, 6) + "...";
                    }
                    tvContent.setText(new SpanBuilder(tvContent)
                            .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                            .appendSpan(" 全麦打赏 ", new ForegroundColorSpan(colorGoldOrange))
                            .appendMultiClick(giftInfo.getGiftUrl(), giftSize, giftSize)
                            .appendSpan(" X " + multiGiftAttachment.getMultiGiftReceiveInfo().getGiftNum(), new ForegroundColorSpan(colorWhite))
                            .build());
                }
            } else if (attachment instanceof MultiLuckyGiftAttachment) {
                // A lucky full-mic gift lists one entry per receiver after the common opening. The
                // sender nick comes from the first receive info, so the list must not be empty.
                MultiLuckyGiftAttachment multiLuckyGiftAttachment = (MultiLuckyGiftAttachment) attachment;
                String nick = multiLuckyGiftAttachment.getMultiLuckyGiftReceiveInfos().get(0).getNick();
                if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }
                SpanBuilder spanBuilder = new SpanBuilder(tvContent)
                        .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                        .appendSpan(" 全麦打赏 ", new ForegroundColorSpan(colorGoldOrange))
                        .appendSpan(" 一个福袋", new ForegroundColorSpan(colorWhite))
                        .appendSpan(", 爆出了 ", new ForegroundColorSpan(colorWhiteTranslucent));
                // Each receiver adds its own segment: price, gift icon and target nick ending in
                // ";". Receivers whose gift cannot be found either in the catalogue or in the
                // message are skipped without a placeholder.
                for (MultiLuckyGiftReceiveInfo info : multiLuckyGiftAttachment.getMultiLuckyGiftReceiveInfos()) {
                    LogUtils.debug(info.toString());
                    String targetNickName = info.getTargetNick();
                    if (!TextUtils.isEmpty(targetNickName) && targetNickName.length() > 6) {
                        targetNickName = targetNickName.substring(0, 6) + "...";
                    }
                    GiftInfo giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
                    if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {// 本地为null拿服务器的giftUrl
                        giftInfo = info.getGiftInfo();
                    }
                    if (giftInfo != null) {
                        spanBuilder.appendSpan("价值", new ForegroundColorSpan(colorWhiteTranslucent))
                                .appendSpan(
                                        "" + giftInfo.getGoldPrice() + "金币",
                                        new ForegroundColorSpan(colorWhite))
                                .appendSpan("的礼物", new ForegroundColorSpan(colorWhiteTranslucent))
                                .appendMultiClick(giftInfo.getGiftUrl(), giftSize, giftSize)
                                .appendSpan("给", new ForegroundColorSpan(colorWhiteTranslucent))
                                .appendSpan(targetNickName, new ForegroundColorSpan(colorWhite))
                                .appendSpan(";", new ForegroundColorSpan(colorWhiteTranslucent));
                    }
                }
                tvContent.setText(
                        spanBuilder.build());
            }
        }

        /**
         * Single-target gift. It uses the same catalogue-then-message gift lookup and the same
         * 6-character nick cut as showMultiGift, applied to both the sender and the target.
         */
        private void showGift(TextView tvContent, ImageView giftIcon, TextView giftNumber, GiftAttachment attachment, ChatRoomMessage message) {
            giftIcon.setVisibility(VISIBLE);
            giftNumber.setVisibility(VISIBLE);

            GiftReceiveInfo info = attachment.getGiftReceiveInfo();
            GiftInfo giftInfo = GiftModel.get().findGiftInfoById(info.getGiftId());
            if (giftInfo == null || TextUtils.isEmpty(giftInfo.getGiftUrl())) {// 本地为null拿服务器的giftUrl
                giftInfo = info.getGift();
            }
            if (giftInfo != null) {
                String nick = info.getNick();
                if (!TextUtils.isEmpty(nick) && nick.length() > 6) {
                    nick = nick.substring(0, 6) + "...";
                }
                String targetNickName = info.getTargetNick();
                if (!TextUtils.isEmpty(targetNickName) && targetNickName.length() > 6) {
                    targetNickName = targetNickName.substring(0, 6) + "...";
                }

                // Lucky gifts name the target and the gold price of the gift that came out; other
                // gifts show the icon followed by a count such as " X 5".
                if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_LUCKY_GIFT) {
                    tvContent.setText(
                            new SpanBuilder(tvContent)
                                    .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                                    .appendSpan(" 打赏", new ForegroundColorSpan(colorGoldOrange))
                                    .appendSpan(" 一个福袋", new ForegroundColorSpan(colorWhite))
                                    .appendSpan(" 给", new ForegroundColorSpan(colorWhiteTranslucent))
                                    .appendSpan(targetNickName, new ForegroundColorSpan(colorWhite))
                                    .appendSpan(", 爆出了价值", new ForegroundColorSpan(colorWhiteTranslucent))
                                    .appendSpan("" + (giftInfo.getGoldPrice()) + "金币", new ForegroundColorSpan(colorWhite))
                                    .appendSpan("的礼物", new ForegroundColorSpan(colorWhiteTranslucent))
                                    .appendMultiClick(giftInfo.getGiftUrl(), giftSize, giftSize)
                                    .build());
                } else {
                    tvContent.setText(
                            new SpanBuilder(tvContent)
                                    .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                                    .appendSpan(" 打赏 ", new ForegroundColorSpan(colorGoldOrange))
                                    .appendSpan(targetNickName + " ", new ForegroundColorSpan(colorWhite))
                                    .appendMultiClick(giftInfo.getGiftUrl(), giftSize, giftSize)
                                    .appendSpan(" X " + info.getGiftNum(), new ForegroundColorSpan(colorWhite))
                                    .build());
                }
            }
        }

        /**
         * A null receive info returns early. The icon string becomes empty when the magic is
         * unknown or has no icon, and appendMultiClick then adds no placeholder; the crit suffix
         * is likewise dropped when isNeedShowExplode is false.
         */
        private void showMagicAllMic(TextView tvContent, MagicAllMicAttachment attachment, ChatRoomMessage message) {
            MultiMagicReceivedInfo magicReceivedInfo = attachment.getMultiMagicReceivedInfo();
            if (magicReceivedInfo == null) {
                return;
            }
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicReceivedInfo.getMagicId());

            String nick = InvisibleCharUtils.removeInvisibleChars(magicReceivedInfo.getNick());

            boolean isNeedShowExplode = magicReceivedInfo.isNeedShowExplode();
            tvContent.setText(
                    new SpanBuilder(tvContent)
                            .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                            .appendSpan(" 全麦施魔法 ", new ForegroundColorSpan(colorGoldOrange))
                            .appendMultiClick(magicInfo == null ? "" : TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon(), giftSize, giftSize)
                            .appendSpan(isNeedShowExplode ? " 并触发暴击 " : "", new ForegroundColorSpan(colorWhite))
                            .build());
        }

        /**
         * Same icon and crit rules as showMagicAllMic, but names a single target between the
         * sender and the action.
         */
        private void showMagic(TextView tvContent, MagicAttachment attachment, ChatRoomMessage message) {
            MagicReceivedInfo magicReceivedInfo = attachment.getMagicReceivedInfo();
            if (magicReceivedInfo == null) {
                return;
            }
            MagicInfo magicInfo = MagicModel.get().getMagicInfo(magicReceivedInfo.getMagicId());
            boolean isNeedShowExplode = magicReceivedInfo.isNeedShowExplodeEffect();

            String nick = InvisibleCharUtils.removeInvisibleChars(magicReceivedInfo.getNick());
            String targetNickName = InvisibleCharUtils.removeInvisibleChars(magicReceivedInfo.getTargetNick());

            tvContent.setText(
                    new SpanBuilder(tvContent)
                            .appendSpan(nick, new ForegroundColorSpan(colorWhite))
                            .appendSpan(" 给 ", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorWhite))
                            .appendSpan(" 施魔法 ", new ForegroundColorSpan(colorGoldOrange))
                            .appendMultiClick(magicInfo == null ? "" : TextUtils.isEmpty(magicInfo.getIcon()) ? "" : magicInfo.getIcon(), giftSize, giftSize)
                            .appendSpan(isNeedShowExplode ? " 并触发暴击 " : "", new ForegroundColorSpan(colorWhite))
                            .build());
        }

        private void showEnterRoom(ChatRoomMessage message, TextView tvContent) {
            // fromType stays 0 and workAuthor stays empty when the message has no remote
            // extension.
            int fromType = 0;
            String workAuthor = "";
            boolean isNewUser;
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null) {
                fromType = (Integer) remoteExtension.get("fromType");
                workAuthor = (String) remoteExtension.get("workAuthor");
            }

            ChatRoomNotificationAttachment notificationAttachment = (ChatRoomNotificationAttachment) message.getAttachment();
            String targetNickName = "";
            // Only the first target nick is used, with invisible characters removed; an empty or
            // null list leaves it empty.
            List<String> targetNicks = notificationAttachment.getTargetNicks();
            if (targetNicks != null && targetNicks.size() > 0) {
                targetNickName = InvisibleCharUtils.removeInvisibleChars(notificationAttachment.getTargetNicks().get(0));
            }
            // Any notification other than a member entering the room returns here, leaving the row
            // blank.
            if (notificationAttachment.getType() != NotificationType.ChatRoomMemberIn) {
                return;
            }
            String carName = NobleUtil.getCarName("carName", message);

            isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);

            // A car name is wrapped in double quotes, so "X" becomes "\"X\"". When there is no car
            // name it stays empty, and both the riding phrase and the car span are skipped.
            carName = TextUtils.isEmpty(carName) ? "" : "\"" + carName + "\"";
            // fromType 1 gives the line naming workAuthor; any other value gives the plain entry
            // line, starting with the new-user icon (15dp wide, smallMargin high) when isNewUser
            // is true.
            tvContent.setText(

                    fromType == 1 ? new SpanBuilder(tvContent)
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan("伴着", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendSpan(workAuthor, new ForegroundColorSpan(colorNickRed))
                            .appendSpan("的萌圈好声音", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendText(TextUtils.isEmpty(carName) ? "" : " 驾着 ")
                            .appendSpan(carName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 进入了房间", new ForegroundColorSpan(colorWhiteTranslucent))
                            .build() : new SpanBuilder(tvContent)
                            .appendDrawable(
                                    isNewUser ? context.getResources().getDrawable(R.drawable.ic_new_user) : null,
                                    Utils.dip2px(MessageView.this.context, 15),
                                    smallMargin)
                            .appendSpan(targetNickName, new ForegroundColorSpan(colorNickRed))
                            .appendText(TextUtils.isEmpty(carName) ? "" : " 驾着 ")
                            .appendSpan(carName, new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 进入了房间", new ForegroundColorSpan(colorWhiteTranslucent))
                            .build());
        }

        /**
         * Second code 11 is an auction start and 12 is an auction end. Any other code is treated
         * as a bid from the sender nick, which is empty when there is no message extension.
         */
        private void showAuction(ChatRoomMessage message,
                                 TextView tvContent,
                                 CustomAttachment attachment) {
            // The nick from the extension is used only for bids; the finish branch replaces it
            // with the cached nick of the winning user.
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String nick = extension == null ? null : extension.getSenderNick();
            AuctionAttachment auctionAttachment = (AuctionAttachment) attachment;
            String name = "";

            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_AUCTION_START) {
                name = name + "房主" + " 开启了竞拍";
                tvContent.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                tvContent.setText(name);
            } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_AUCTION_FINISH) {
                // A curMaxUid above 0 means a winner exists. Winner and owner nicks come from the
                // user cache and become empty if either is not cached there.
                if (auctionAttachment.getAuctionInfo().getCurMaxUid() > 0) {
                    UserInfo userInfo = UserModel.get().getCacheUserInfoByUid(auctionAttachment.getAuctionInfo().getCurMaxUid());
                    nick = userInfo != null ? userInfo.getNick() : "";
                    name = " 以" + auctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + "金币拍下 ";
                    UserInfo user = UserModel.get().getCacheUserInfoByUid(auctionAttachment.getAuctionInfo().getAuctUid());
                    String content = nick + name + (user != null ? user.getNick() : "");
                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.roomTextNick));
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(colorWhite);
                    // Colour runs over content = nick + name + owner: with nick "A" and a name of
                    // length 12, characters 0 to 1 get roomTextNick, characters 1 to 13 get white,
                    // and the owner nick keeps the TextView colour, which is set to roomTextNick
                    // on the next line.
                    ssb.setSpan(whiteSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(greySpan, nick.length(), nick.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                    tvContent.setText(ssb);
                } else {
                    name = name + "房主" + " 结束了竞拍，当前暂无人出价";
                    tvContent.setTextColor(context.getResources().getColor(R.color.roomTextNick));
                    tvContent.setText(name);
                }
            } else {
                if (StringUtil.isEmpty(nick)) {
                    nick = "";
                }
                // The amount shown is the first rival's auctMoney, so the rivals list must contain
                // at least one entry. An empty nick leaves the line starting with a space and gets
                // no coloured span.
                name = name + nick + " 出价" + auctionAttachment.getAuctionInfo().getRivals().get(0).getAuctMoney() + "金币";
                SpannableStringBuilder ssb = new SpannableStringBuilder(name);
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.roomTextNick));
                if (!TextUtils.isEmpty(nick)) {
                    ssb.setSpan(whiteSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvContent.setText(ssb);
            }
        }

        private void showRoomTip(TextView tvContent, RoomTipAttachment attachment) {
            try {
                // An empty nick is replaced by a single space, because appendSpan skips empty text
                // but not " ". This changes the attachment itself, so the space stays for later
                // rebinds of the same message.
                if (StringUtil.isEmpty(attachment.getNick())) {
                    attachment.setNick(" ");
                }
                SpanBuilder spanBuilder = new SpanBuilder(tvContent);
                if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM) {
                    spanBuilder
                            .appendSpan(attachment.getNick(), new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 分享了房间", new ForegroundColorSpan(colorNickRed));
                } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ATTENTION_ROOM_OWNER) {
                    spanBuilder
                            .appendSpan(attachment.getNick(), new ForegroundColorSpan(colorNickRed))
                            .appendSpan(" 关注了房主", new ForegroundColorSpan(colorNickRed));
                } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_ROBOT_WELCOME) {
                    // The room's welcome text is split around the literal nickname placeholder,
                    // and the joining nick goes between the first two pieces: "Hi {p} welcome"
                    // becomes "Hi " + nick + " welcome". A null room info throws and is caught
                    // below, leaving the row blank.
                    String[] str = AvRoomDataManager.get().mCurrentRoomInfo.getWelcomeContent().split("用户名称");
                    spanBuilder
                            .appendSpan(AvRoomDataManager.get().mCurrentRoomInfo.getWelcomeRobotName() + "：", new ForegroundColorSpan(colorWhiteTranslucent))
                            .appendSpan(str != null && str.length > 0 ? str[0] : "", new ForegroundColorSpan(colorWhite))
                            .appendSpan(attachment.getNick(), new ForegroundColorSpan(colorWhite))
                            .appendSpan(str.length > 1 ? str[1] : "", new ForegroundColorSpan(colorWhite));
                }
                // Sub-codes other than the three handled above produce an empty builder, so the
                // row is blank.
                tvContent.setText(spanBuilder.build());
            } catch (Exception e) {
            }
        }

        /**
         * Swaps the row from text mode to face mode. For each face result with at least one index
         * and a known face, it adds a group holding "nick" and the verb, followed by one 30dp
         * image per result index; results with no index or an unknown face are skipped.
         */
        private void showFaces(LinearLayout faceContainer, LinearLayout msgContainer, FaceAttachment attachment) {
            faceContainer.removeAllViews();
            faceContainer.setVisibility(VISIBLE);
            msgContainer.setVisibility(GONE);

            List<FaceReceiveInfo> infos = attachment.getFaceReceiveInfos();
            for (int i = 0; i < infos.size(); i++) {
                FaceReceiveInfo info = infos.get(i);
                FaceInfo faceInfo = DynamicFaceModel.get().findFaceInfoById(info.getFaceId());
                if (info.getResultIndexes().size() > 0 && faceInfo != null) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    // A single result keeps the nick and image side by side; several results put
                    // the nick above a horizontal row of images.
                    linearLayout.setOrientation(info.getResultIndexes().size() == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.setLayoutParams(lp1);
                    faceContainer.addView(linearLayout);
                    //昵称
                    TextView textView = new TextView(context);
                    textView.setTextColor(Color.WHITE);
                    StringUtil.isEmpty(info.getNick());
                    int margin = Utils.dip2px(context, 5);
                    // A null nick turns into the literal text "null" here; the colour span below
                    // is applied only when the nick is not null, and covers just the nick part.
                    String content = info.getNick() + " 出 ";

                    SpannableStringBuilder ssb = new SpannableStringBuilder(content);
                    ForegroundColorSpan textSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.common_color_11_transparent_54));
                    if (info != null && info.getNick() != null) {
                        ssb.setSpan(textSpan, 0, info.getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    textView.setTextSize(12);
                    textView.setText(ssb);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp);
                    linearLayout.addView(textView);

                    List<Integer> list = info.getResultIndexes();
                    LinearLayout linearLayout1 = new LinearLayout(context);
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout1.setLayoutParams(lp1);

                    for (Integer val : list) {
                        ImageView icon = new ImageView(context);
                        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        lp = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 30.0), UIUtil.dip2px(context, 30.0));
                        lp.gravity = Gravity.CENTER_VERTICAL;
                        // Face ids 17 (with more than one result) and 23 get special sizing and
                        // scaling; every other face uses centred 30dp images with no margins.
                        if (faceInfo.getId() == 17 && list.size() > 1) {
                            lp = new LinearLayout.LayoutParams(UIUtil.dip2px(context, 22.0), UIUtil.dip2px(context, 22.0));
                            lp.setMargins(0, margin, margin, margin);
                            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (faceInfo.getId() == 23) {
                            icon.setScaleType(ImageView.ScaleType.FIT_START);
                            lp.setMargins(0, margin, 0, margin);
                        }
                        icon.setLayoutParams(lp);
                        // Each result index selects its own image path from the face info.
                        ImageLoadUtils.loadImage(context, faceInfo.getFacePath(val), icon);
                        linearLayout1.addView(icon);
                    }
                    linearLayout.addView(linearLayout1);
                }
            }
        }

        /**
         * Row order: the official badge, or for non-official users the new-user badge and user
         * tags; then the level image, the nick and finally the message text after a full-width
         * colon. Badges that are null, and a level image string that is empty, are simply skipped.
         */
        private void showTextMessage(ChatRoomMessage message, TextView tvContent) {
            ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
            String level = NobleUtil.getLevel("experUrl", message);
            boolean isOfficial = NobleUtil.getIsOfficial(UserInfo.IS_OFFICIAL, message);
            boolean isNewUser = NobleUtil.getIsNewUser(UserInfo.IS_NEW_USER, message);
            List<String> userTags = NobleUtil.getUserTagList(message);

            Map<String, Object> remoteExtension = message.getRemoteExtension();
            // The room nickname in the remote extension takes precedence; the sender nick from the
            // extension is used only when it is missing.
            String nick = remoteExtension == null ? null : (String) remoteExtension.get("roomNickName");
            if (nick == null && extension != null) {
                nick = extension.getSenderNick();
            }

            // The sender is compared with the signed-in user's id as a string, and a match
            // replaces the nick with the first-person word.
            if (message.getFromAccount().equals(String.valueOf(UserSessionUtils.getCurrentUid()))) {
                nick = "我";
            }

            // The official badge is 30dp wide and smallMargin high; it is skipped when isOfficial
            // is false because the drawable passed is null.
            SpanBuilder spanBuilder = new SpanBuilder(tvContent)
                    .appendDrawable(
                            isOfficial ? context.getResources().getDrawable(R.drawable.ic_official) : null,
                            Utils.dip2px(MessageView.this.context, 30),
                            smallMargin
                    );
            // Official senders get neither the new-user badge nor user tags.
            if (!isOfficial) {
                spanBuilder
                        .appendDrawable(
                                isNewUser ? context.getResources().getDrawable(R.drawable.ic_new_user) : null,
                                Utils.dip2px(MessageView.this.context, 15),
                                smallMargin
                        );
                if (userTags != null && userTags.size() > 0) {
                    for (String tag : userTags) {
                        spanBuilder.appendUserClick(tag, smallMargin);
                    }
                }
            }
            // An empty nick falls back to the first-person word, so the colon never starts the
            // visible text.
            spanBuilder.appendMultiClick(level, levelWidth, smallMargin)
                    .appendSpan(
                            TextUtils.isEmpty(nick) ? "我" : InvisibleCharUtils.removeInvisibleChars(nick),
                            new ForegroundColorSpan(colorWhiteTranslucent))
                    .appendText("：" + message.getContent());
            tvContent.setText(spanBuilder.build());
        }

        /**
         * Resolves whose profile to open from the tapped message. Tips are ignored; text and
         * notification messages use the sender account; gift, multi-gift, box and room-tip
         * attachments use their own uid. Any case that gives no id posts nothing.
         */
        @Override
        public void onClick(View v) {
            ChatRoomMessage message = (ChatRoomMessage) v.getTag();
            senderId = null;
            if (message.getMsgType() != MsgTypeEnum.tip) {
                if (message.getMsgType() == MsgTypeEnum.text) {
                    senderId = message.getFromAccount();
                } else if (message.getMsgType() == MsgTypeEnum.notification) {
                    senderId = message.getFromAccount();
                } else if (message.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
                    if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GIFT) {
                        // The uid is turned into a String by concatenating it with an empty
                        // string.
                        senderId = "" + ((GiftAttachment) customAttachment).getGiftReceiveInfo().getUid();
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_MULTI_GIFT) {
                        if (customAttachment instanceof MultiGiftAttachment) {
                            senderId = "" + ((MultiGiftAttachment) customAttachment).getMultiGiftReceiveInfo().getUid();
                        } else if (customAttachment instanceof MultiLuckyGiftAttachment) {
                            // For lucky full-mic gifts, the first receive info provides the id.
                            senderId = "" + ((MultiLuckyGiftAttachment) customAttachment).getMultiLuckyGiftReceiveInfos().get(0).getUid();
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_BOX) {
                        if (customAttachment instanceof MultiGiftAttachment) {
                            senderId = "" + ((MultiGiftAttachment) customAttachment).getMultiGiftReceiveInfo().getUid();
                        } else if (customAttachment instanceof RoomBoxPrizeAttachment) {
                            RoomBoxPrizeAttachment roomBoxPrizeAttachment = (RoomBoxPrizeAttachment) customAttachment;
                            senderId = "" + roomBoxPrizeAttachment.getUid();
                        }
                    } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP) {
                        senderId = "" + ((RoomTipAttachment) customAttachment).getUid();
                    }
                }
                // Messages of other custom categories leave senderId null, so the tap does
                // nothing.
                if (TextUtils.isEmpty(senderId))
                    return;
                // The profile request goes out as an RxBus event with -2 as its second argument.
                RxBus.getInstance().post(new ShowUserInfoDialog(senderId, -2));
            }
        }

        /**
         * Caches the five child views of one inflated row so that binding does not search the row
         * again.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {
            private TextView contentView;
            private ImageView giftIcon;
            private LinearLayout faceContainer;
            private TextView giftNumber;
            private LinearLayout msgContainer;

            /**
             * All five views are looked up by id in list_item_chatrrom_msg when the holder is
             * created.
             */
            public MessageViewHolder(View itemView) {
                super(itemView);
                msgContainer = (LinearLayout) itemView.findViewById(R.id.msg_container);
                contentView = (TextView) itemView.findViewById(R.id.tv_content);
                giftIcon = (ImageView) itemView.findViewById(R.id.iv_gift);
                giftNumber = (TextView) itemView.findViewById(R.id.tv_gift_number);
                faceContainer = (LinearLayout) itemView.findViewById(R.id.face_container);
            }
        }
    }
}
