/*
 * Shows one list of public chat hall messages: either those mentioning the user (type 0) or those
 * the user sent (type 1), chosen by the argument that newInstance stores. initiate wires a
 * RecyclerView to a ChatRoomMessageAdapter over the messages list and sets up pull-to-refresh, and
 * onResume makes the first load while the list is empty. The presenter is asked for a page and
 * answers through showMessages, which turns each server message into a chat room message the
 * shared chat adapter can draw, and records the raw message under that message's uuid.
 * recyclerView and refreshLayout are found in onCreateView and used later by initiate, onResume
 * and showMessages.
 */
package com.dratavan.cutesound.public_chat_hall.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.empty.EmptyViewFactory;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.public_chat_hall.adapter.ChatRoomMessageAdapter;
import com.dratavan.cutesound.public_chat_hall.view.PublicChatHallMessageView;
import com.dratavan.cutesound.public_chat_hall.presenter.PublicChatHallMyMessagePresenter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitFriendsAttachment;
import com.dratavan.xchat_android_core.public_chat_hall.bean.PublicChatHallMessage;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_library.base.presenter.CreatePresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 公聊大厅的(我的)的消息View
 */
@CreatePresenter(PublicChatHallMyMessagePresenter.class)
public class PublicChatHallMyMessageFragment
        extends BaseMvpFragment<PublicChatHallMessageView, PublicChatHallMyMessagePresenter>
        implements PublicChatHallMessageView {
    public static final String KEY_MY_MESSAGE_TYPE = "key_my_message_type";
    // 消息类型(0: @我的/1: 我发出的)
    private int messageType = 0;
    /**
     * Pull-to-refresh increments this before each request, and nothing resets it. onResume loads
     * whatever page was last requested, and only while no message is shown. An empty result leaves
     * it advanced.
     */
    private volatile int page = 1; // 分页号

    private RecyclerView recyclerView;
    private LinkedList<ChatRoomMessage> messages;
    private ChatRoomMessageAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public static PublicChatHallMyMessageFragment newReceivedInstance() {
        return newInstance(0);
    }

    public static PublicChatHallMyMessageFragment newSentInstance() {
        return newInstance(1);
    }

    /**
     * The type travels in the arguments bundle and is read back in onInitArguments, so both
     * factory methods above go through here.
     */
    public static PublicChatHallMyMessageFragment newInstance(int type) {
        PublicChatHallMyMessageFragment fragment = new PublicChatHallMyMessageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_MY_MESSAGE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        // Without arguments the type stays 0, so the fragment shows the mentions list.
        if (arguments != null) {
            messageType = arguments.getInt(KEY_MY_MESSAGE_TYPE);
        }
    }


    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no root view, both view fields stay null.
        if (rootView != null) {
            recyclerView = rootView.findViewById(R.id.recycler_view);
            refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        }
        return rootView;
    }

    @Override
    public void initiate() {
        // 初始化消息列表数据
        Container container = new Container(getActivity(), String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), SessionTypeEnum.ChatRoom, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.activity));
        messages = new LinkedList<>();
        adapter = new ChatRoomMessageAdapter(recyclerView, messages, container);
        // The empty view is added as the adapter's header, and its hint text depends on the type:
        // mentions get one message, sent messages another.
        View emptyView = EmptyViewFactory.createEmptyView(mContext, 4);
        emptyView.setBackgroundColor(0xfff0f0f0);
        TextView tvHint = emptyView.findViewById(R.id.tv_hint);
        tvHint.setText(messageType == 0 ? "还没有人@你哦!" : "暂无聊天记录哦!\n快去和好友聊天吧!");
        adapter.addHeaderView(emptyView);
        recyclerView.setAdapter(adapter);
        adapter.setEnableHeader(false);

        // When offline, the spinner is stopped and page is left unchanged. When online, page is
        // advanced before the request, so after onResume has loaded page 1 the first pull asks for
        // page 2.
        refreshLayout.setOnRefreshListener(() -> {
            if (NetworkUtil.getNetworkConnectionStatus(getContext())) {
                page++;
                getMvpPresenter().loadMessages(messageType, page);
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * onResume执行
     */
    @Override
    public void onResume() {
        super.onResume();
        // A list already shown is kept as is; reloading the same page would append it again.
        if (!messages.isEmpty()) {
            return;
        }
        // The spinner is started before the network check, so the offline branch has to stop it
        // again.
        refreshLayout.setRefreshing(true);
        if (NetworkUtil.getNetworkConnectionStatus(getContext())) {
            getMvpPresenter().loadMessages(this.messageType, page);
        } else {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_public_chat_hall_message_view;
    }

    @Override
    public void showMessage(String errInfo) {

    }

    /**
     * 刷新消息数据
     *
     * @param type type 1: 向底部添加消息/0: 向顶部插入消息
     */
    @Override
    public void showMessages(List<PublicChatHallMessage> messageList, int type) {
        // A null or empty result only stops the spinner and leaves the list and page as they are.
        if (!CollectionUtils.isEmpty(messageList)) {
            refreshLayout.setRefreshing(false);
            // This reverses the caller's own list in place, so both the converted messages and
            // appendHallMessages get the reversed order; for example, [a, b, c] becomes [c, b, a].
            Collections.reverse(messageList);
            List<ChatRoomMessage> roomMessages = new ArrayList<>();
            for (PublicChatHallMessage message : messageList) {
                ChatRoomMessage chatRoomMessage = convertToChatRoomMessage(message);
                roomMessages.add(chatRoomMessage);
                // The raw message is stored under the uuid of the converted message, so the
                // adapter can look up the server data for a row it is drawing.
                adapter.getHallMessageMap().put(chatRoomMessage.getUuid(), message);
            }
            adapter.appendHallMessages(messageList, true, true);
            // Type 1 appends the page at the bottom, hides the status view and scrolls to the end;
            // any other type inserts the page at the top and scrolls there.
            if (type == 1) {
                adapter.addMessages(roomMessages);
                hideStatus();
                recyclerView.scrollToPosition(adapter.getLastPosition());
            } else {
                adapter.insertMessages(roomMessages);
                recyclerView.scrollToPosition(0);
            }
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @NonNull
    private ChatRoomMessage convertToChatRoomMessage(PublicChatHallMessage message) {
        ChatRoomMessage chatRoomMessage;
        // Only "CUSTOM" gets special handling; every other msgType falls through to a text
        // message.
        switch (message.getMsgType()) {
            case "CUSTOM":
                CustomAttachment attachment = JSON.parseObject(message.getAttach(), CustomAttachment.class);
                // Only public chat hall messages with the gift or mention subtype are rebuilt into
                // their own attachment classes from the data field; every other custom message
                // keeps the CustomAttachment parsed from the raw JSON.
                if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                    switch (attachment.getSecond()) {
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT:
                            GiftAttachment giftAttachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
                            giftAttachment.fromJson(attachment.getData());
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(message.getRoomId()), giftAttachment);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT:
                            AitFriendsAttachment aitFriendsAttachment = new AitFriendsAttachment();
                            aitFriendsAttachment.fromJson(attachment.getData());
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(message.getRoomId()), aitFriendsAttachment);
                            break;
                        default:
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(message.getRoomId()), attachment);
                            break;
                    }
                } else {
                    chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(message.getRoomId()), attachment);
                }
                break;
            case "TEXT":
            default:
                // The attach string is used as the text body as it stands.
                chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(message.getRoomId()), message.getAttach());
                break;
        }
        chatRoomMessage.setFromAccount(String.valueOf(message.getFromAccount()));
        // The sender's extra data arrives as a JSON string and is parsed into the map the chat
        // message carries.
        chatRoomMessage.setRemoteExtension(JSON.parseObject(message.getFromExt()));
        chatRoomMessage.setStatus(MsgStatusEnum.success);
        // The direction decides which side the row is drawn on. A sender id equal to the current
        // uid, say 1001 and 1001, gives Out; anything else gives In.
        chatRoomMessage.setDirect(
                Objects.equals(Long.valueOf(message.getFromAccount()), Long.valueOf(AuthModel.get().getCurrentUid())) ?
                        MsgDirectionEnum.Out : MsgDirectionEnum.In
        );
        return chatRoomMessage;
    }

}
