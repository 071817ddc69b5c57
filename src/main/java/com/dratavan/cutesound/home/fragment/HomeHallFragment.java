/*
 * Shows a home tab that combines a view-model-driven page with a short, non-scrolling preview of
 * the public chat hall. When the views are set up, the preview is seeded from the messages stored
 * in the chat hall data manager. After that, EventBus events for history batches and single
 * incoming messages append more rows, each built by toMsgInfos with time separators inserted. The
 * field lastMessage carries across every conversion, so separator decisions continue from one
 * batch to the next. An @-mention event shows a tip that, like a tap on the preview, opens the
 * full chat hall screen, while RxBus family events and becoming visible trigger view-model
 * reloads.
 */
package com.dratavan.cutesound.home.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FindHomeBinding;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.home.adapter.HomeHallAdapter;
import com.dratavan.cutesound.home.viewmodel.HomeViewModel;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.ChatRoomViewHolderHelper;
import com.dratavan.cutesound.ui.widget.marqueeview.Utils;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.ColorDecoration;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.event.FamilyMemberUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.HomeHallMsgInfo;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallAitMeEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallHistoryEvent;
import com.dratavan.xchat_android_core.public_chat_hall.event.PublicChatHallMsgIncomingEvent;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_library.bus.RxBusHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class HomeHallFragment extends BaseFragment {

    private FindHomeBinding binding;
    private HomeViewModel presenter;
    private CompositeDisposable disposables;

    private HomeHallAdapter adapter;
    /**
     * Previous message seen by toMsgInfos, kept between calls; it is null until the first
     * conversion, which makes the very first message always get a time separator.
     */
    private ChatRoomMessage lastMessage = null;
    /**
     * One shared formatter for separator rows: four-digit year, dot-separated date and 24-hour
     * time with seconds, in the device locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());

    /**
     * Cap on preview rows: initial and history batches are trimmed to it, and appendMessages trims
     * the adapter to it before adding.
     */
    private final int maxMessageCount = 30;

    @Override
    public void onFindViews() {
        // Binds the already inflated root view; the presenter created next is what the binding
        // receives.
        binding = DataBindingUtil.bind(mView);
        presenter = new HomeViewModel(getContext(), this);
        // 28 is the generated BR id of the layout's view-model variable
        binding.setVariable(28, presenter);
        // Forces the view-model binding to apply immediately instead of on the next frame.
        binding.executePendingBindings();
        binding.recyclerView.setFocusable(false);
        disposables = new CompositeDisposable();
        binding.banner.setHintView(new ColorPointHintView(getContext(), Color.WHITE, 0xB3999999));
        // Tapping the tip opens the chat hall and hides the tip until the next mention event shows
        // it again.
        binding.newTipText.setOnClickListener((view -> {
            PublicChatHallHomeActivity.start(mContext);
            binding.newTipText.setVisibility(View.GONE);
        }));

        // Family subscriptions go into the disposables created above, and the message list needs
        // the binding, so both calls must follow that setup.
        subscribeFamilyEvents();
        initMessageList();
    }

    /**
     * Reloads the family section when either RxBus family event arrives; the subscriptions are
     * held in disposables so onDestroy can cancel them.
     */
    private void subscribeFamilyEvents() {
        RxBusHelper.subscribe(FamilyUpdateEvent.class, disposables, new Consumer<FamilyUpdateEvent>() {
            @Override
            public void accept(FamilyUpdateEvent familyUpdateEvent) throws Exception {
                presenter.loadMyFamily();
            }
        });
        RxBusHelper.subscribe(FamilyMemberUpdateEvent.class, disposables, new Consumer<FamilyMemberUpdateEvent>() {
            @Override
            public void accept(FamilyMemberUpdateEvent familyMemberUpdateEvent) throws Exception {
                presenter.loadMyFamily();
            }
        });

    }

    private void initMessageList() {
        // The whole preview area opens the full chat hall and hides the mention tip.
        binding.rootLayout.setOnClickListener(v -> {
            PublicChatHallHomeActivity.start(mContext);
            binding.newTipText.setVisibility(View.GONE);
        });
        // 获取全局消息记录
        ArrayList<ChatRoomMessage> messageRecord = new ArrayList<>(PublicChatHallDataManager.get().getMessages());
        // 逆转消息顺序
        Collections.reverse(messageRecord);
        // After reversing, rows are dropped from the front until maxMessageCount remain; e.g. 45
        // stored messages lose the first 15 of the reversed list.
        while (messageRecord.size() > maxMessageCount)
            messageRecord.remove(0);
        List<HomeHallMsgInfo> messageInfos = toMsgInfos(messageRecord);

        RecyclerView recyclerView = binding.msgList;
        recyclerView.setItemAnimator(null); //取消局部刷新的动画
        recyclerView.setFocusable(false);
        // A layout manager that refuses vertical scrolling keeps the preview as a fixed block
        // inside the page.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setFocusable(false);
        // Adds the 10dp gap decoration only when none exists, so running this setup again on the
        // same RecyclerView does not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDecoration(0, 0, Utils.dip2px(mContext, 10), false));
        }
        adapter = new HomeHallAdapter(mContext, messageInfos);
        recyclerView.setAdapter(adapter);
        // Positions the list at its last row.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        adapter.setNewData(messageInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallHistoryEvent(PublicChatHallHistoryEvent event) {
        ArrayList<ChatRoomMessage> messageRecord = new ArrayList<>(event.getMessages());
        // 逆转消息顺序
        Collections.reverse(messageRecord);
        // Same reversal and trimming as the initial load, applied to each history batch.
        while (messageRecord.size() > maxMessageCount)
            messageRecord.remove(0);
        appendMessages(messageRecord);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallMsgIncomingEvent(PublicChatHallMsgIncomingEvent event) {
        // Wraps the single message so it goes through the same append path as history batches.
        ArrayList<ChatRoomMessage> serverMessage = new ArrayList<>();
        serverMessage.add(event.getChatRoomMessage());
        appendMessages(serverMessage);
    }

    /**
     * Trims before adding, so the adapter holds at most maxMessageCount rows plus the new batch:
     * with 30 rows and one incoming message it ends at 31, and the next call trims back to 30
     * before adding. The loop requires adapter.remove(0) to shrink the list returned by getData.
     */
    private void appendMessages(List<ChatRoomMessage> messages) {
        List<HomeHallMsgInfo> data = adapter.getData();

        while (data.size() > maxMessageCount) {
            adapter.remove(0);
        }
        adapter.addData(toMsgInfos(messages));
        binding.msgList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicChatHallAitMeEvent(PublicChatHallAitMeEvent event) {
        String nick = event.getNick();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        // Nicks shorter than 6 characters stay whole; from 6 characters on, only the first 4 are
        // kept plus "...", so a 6-character nick also shrinks to 4.
        String displayNick = nick.length() < 6 ? nick : nick.substring(0, 4) + "...";
        binding.newTipText.setVisibility(View.VISIBLE);
        binding.newTipText.setText(getString(R.string.hall_new_ait_tip, displayNick));
    }

    /**
     * Builds one row per message, preceded by a separator row (item and message type 3) when
     * needTimeSeparator asks for one. Sender rows are type 2 for the logged-in user and 1 for
     * everyone else. Avatar, nick, content, levels and gift or mention data come from the message,
     * its remote extension and its attachment.
     */
    private List<HomeHallMsgInfo> toMsgInfos(List<ChatRoomMessage> messages) {
        List<HomeHallMsgInfo> result = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            if (needTimeSeparator(message, lastMessage)) {
                HomeHallMsgInfo timeSeparatorInfo = new HomeHallMsgInfo();
                timeSeparatorInfo.setItemType(3);
                timeSeparatorInfo.setMessageType(3);
                timeSeparatorInfo.setFormatTime(timeFormat.format(new Date(message.getTime())));
                result.add(timeSeparatorInfo);
            }
            // Updated before the row is built so the next message, even one in a later batch, is
            // compared against this one.
            lastMessage = message;

            HomeHallMsgInfo messageInfo = new HomeHallMsgInfo();

            messageInfo.setFromAccount(message.getFromAccount());
            // Compares the sender with the current uid turned into text, to mark the user's own
            // messages.
            if (messageInfo.getFromAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                messageInfo.setItemType(2);
            } else {
                messageInfo.setItemType(1);
            }
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(message.getFromAccount());
            if (userInfo != null) {
                messageInfo.setSenderAvatar(userInfo.getAvatar());
            }

            messageInfo.setNick(ChatRoomViewHolderHelper.getNameText(message));
            messageInfo.setContent(message.getContent());

            // 贵族等级、经验等级及魅力等级
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            // The extension maps each sender account to its level data; level may be an Integer or
            // a String and is stored as text either way, while any other type leaves it unset.
            if (remoteExtension != null) {
                Map evtMap = (Map) remoteExtension.get(message.getFromAccount());
                if (evtMap != null) {
                    if (evtMap.get("level") instanceof Integer) {
                        messageInfo.setNobleLevel(evtMap.get("level") + "");
                    } else if (evtMap.get("level") instanceof String) {
                        messageInfo.setNobleLevel((String) evtMap.get("level"));
                    }
                    messageInfo.setUserLevelUrl((String) evtMap.get("experUrl"));
                    messageInfo.setUserCharmLevelUrl((String) evtMap.get("charmUrl"));
                }
            }

            if (message.getAttachment() != null) {
                // Every attachment is cast to CustomAttachment; only the public-chat-hall type
                // with the gift or mention subtype changes the row, and all others keep the plain
                // content.
                CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                int first = attachment.getFirst();
                int second = attachment.getSecond();
                if (first == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                    if (second == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT) {
                        GiftAttachment giftAttachment = (GiftAttachment) attachment;
                        GiftReceiveInfo giftReceiveInfo = giftAttachment.getGiftReceiveInfo();
                        // Gift rows get message type 2; the image comes from the attached gift, or
                        // from a lookup by gift id when none is attached, and stays unset if
                        // neither resolves.
                        messageInfo.setMessageType(2);
                        messageInfo.setTargetNick(giftReceiveInfo.getTargetNick());
                        messageInfo.setGiftCount(giftReceiveInfo.getGiftNum());
                        GiftInfo giftInfo = giftReceiveInfo.getGift() == null ? GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId()) :
                                giftReceiveInfo.getGift();
                        if (giftInfo != null) {
                            messageInfo.setGiftImage(giftInfo.getGiftUrl());
                        }
                        // Replaces the content with the target nick and count, e.g. target nick N
                        // with 3 gifts gives 赠送 N, a line break, then 礼物x3.
                        messageInfo.setContent("赠送 " + giftReceiveInfo.getTargetNick() + "\n礼物x" + giftReceiveInfo.getGiftNum());
                    } else if (second == CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT) {
                        // Mention rows show the text carried inside the attachment instead of the
                        // message content.
                        AitFriendsAttachment aitFriendsAttachment = (AitFriendsAttachment) attachment;
                        messageInfo.setContent(aitFriendsAttachment
                                .getAitFriendsInfo()
                                .getContent());
                    }
                }
            }
            result.add(messageInfo);
        }
        return result;
    }

    /**
     * Adds a separator when there is no previous message or the gap exceeds 5 minutes (300000 ms):
     * a gap of exactly 300000 ms adds none, 300001 ms adds one, and an older message than the
     * previous gives a negative gap and none.
     */
    private boolean needTimeSeparator(ChatRoomMessage message, @Nullable ChatRoomMessage messageBefore) {
        if (messageBefore == null) {
            return true;
        } else {
            long gap = 5 * 60 * 1000L;
            long messageTimestamp = message.getTime();
            return messageTimestamp - messageBefore.getTime() > gap;
        }
    }

    /**
     * Single reload entry shared by initiate, onReloadData and onHiddenChanged.
     */
    public void refresh() {
        presenter.loadData();
    }

    @Override
    public void initiate() {
        refresh();
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the chat hall handlers stay subscribed
        // for the fragment's whole lifetime, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销订阅，占资源
        EventBus.getDefault().unregister(this);
        //取消掉该任务
        if(disposables != null){
            disposables.dispose();
            disposables = null;
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find;
    }
}
