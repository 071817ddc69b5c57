// Stand-in for the IM UI kit's MessageListPanelEx: a session's messages (the last 100 of the current account's history on the
// IM service) in a RecyclerView, kept up to date.
package com.netease.nim.uikit.business.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private static final int LOAD_COUNT = 100;
    private final Container container;
    private final List<IMMessage> items = new ArrayList<>();
    private final RecyclerView list;
    private final BaseMultiItemFetchLoadAdapter adapter;

    public MessageListPanelEx(Container container, MessageFragment fragment, String anchorUuid) {
        this.container = container;
        list = new RecyclerView(container.activity);
        list.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new BaseMultiItemFetchLoadAdapter(items);
        list.setAdapter(adapter);
        // The stub reads the history once, here, and keeps no more than LOAD_COUNT messages. The
        // kit's list loads a page at a time and fetches older pages when the user scrolls up.
        List<IMMessage> loaded = MessageListPanelHelper.getInstance().query(container.account, container.sessionType);
        loaded = fragment.filterLoadedMessage(loaded.subList(Math.max(0, loaded.size() - LOAD_COUNT), loaded.size()));
        if (loaded != null) {
            items.addAll(loaded);
        }
        adapter.notifyDataSetChanged();
        int anchor = anchorUuid == null ? -1 : getItemIndex(anchorUuid);
        list.scrollToPosition(anchor >= 0 ? anchor : Math.max(0, items.size() - 1));
    }

    public View getView() {
        return list;
    }

    public String getSessionId() {
        return container.account;
    }

    public int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    public void refreshViewHolderByIndex(int index) {
        if (index >= 0 && index < items.size()) {
            adapter.notifyItemChanged(index);
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    /** Adds the messages of this session not shown yet. */
    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (container.account.equals(m.getSessionId()) && container.sessionType == m.getSessionType()
                    && getItemIndex(m.getUuid()) < 0) {
                items.add(m);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            list.scrollToPosition(items.size() - 1);
        }
    }
}
