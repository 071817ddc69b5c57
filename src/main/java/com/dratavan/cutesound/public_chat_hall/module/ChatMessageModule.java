/*
 * Builds the chat hall message list and keeps its items in one list shared with the adapter.
 * reload fills the list from the hall cache. onIncomingMessage and onMsgSend append messages of
 * the current session whose uuid is not yet listed. The container set by reload decides which
 * session is accepted, so reload must run before any incoming message; the constructor ensures
 * this.
 */
package com.dratavan.cutesound.public_chat_hall.module;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.public_chat_hall.adapter.ChatRoomMessageAdapter;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公聊大厅消息列表：先显示 PublicChatHallDataManager 缓存的消息，再追加新消息（按 uuid 去重）
 */
public class ChatMessageModule {

    private Container container;
    private final RecyclerView recyclerView;
    /**
     * This is the same instance passed to the adapter, so changes here are what the adapter shows;
     * each change is followed by a notify call.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private final ChatRoomMessageAdapter adapter;

    public ChatMessageModule(Container container, View rootView) {
        // Added below as the root's first child with height 0 and weight 1, so it takes the space
        // the other children leave.
        recyclerView = new RecyclerView(rootView.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new ChatRoomMessageAdapter(recyclerView, items, container);
        recyclerView.setAdapter(adapter);
        ((ViewGroup) rootView).addView(recyclerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        reload(container);
    }

    public void reload(Container container) {
        this.container = container;
        // Cleared first so that a reload replaces the list rather than extending it.
        items.clear();
        // 缓存里最新的消息在最前面，列表从旧到新显示
        List<ChatRoomMessage> cached = new ArrayList<>(PublicChatHallDataManager.get().getMessages());
        Collections.reverse(cached);
        items.addAll(cached);
        adapter.appendMessages(items, true, true);
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        List<ChatRoomMessage> added = new ArrayList<>();
        for (ChatRoomMessage message : messages) {
            // Messages of another session, or whose uuid is already listed, are dropped; indexOf
            // scans the whole list for each message.
            if (container.account.equals(message.getSessionId()) && indexOf(message.getUuid()) < 0) {
                added.add(message);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        items.addAll(added);
        adapter.appendMessages(added, false, true);
        // With 10 items and 3 added the size becomes 13, so the inserted range starts at 10 with
        // count 3.
        adapter.notifyItemRangeInserted(items.size() - added.size(), added.size());
        scrollToBottom();
    }

    /**
     * 自己发出的消息立即显示，并放进大厅缓存
     */
    public void onMsgSend(ChatRoomMessage message) {
        // 发送结果回来之前消息还没有发送者账号
        if (message.getFromAccount() == null) {
            message.setFromAccount(NimUIKit.getAccount());
        }
        // Goes through the same session and uuid filter, so a message already shown is not added
        // twice; the cache push happens either way.
        onIncomingMessage(Collections.singletonList(message));
        PublicChatHallDataManager.get().pushMyMessage(message);
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    public void scrollToBottom() {
        // The guard avoids scrolling to position -1 on an empty list.
        if (!items.isEmpty()) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    public void onResume() {
        // 头像和昵称可能在离开期间才加载到
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
        recyclerView.stopScroll();
    }

    /**
     * 消息列表没有要先关闭的东西
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        recyclerView.setAdapter(null);
    }
}
