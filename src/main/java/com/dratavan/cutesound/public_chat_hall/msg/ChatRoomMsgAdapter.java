/*
 * Adapts a caller-owned message list to a RecyclerView, with an optional header at position 0 that
 * shifts every message position by one. Subclasses register a layout and a holder class for each
 * item type. onCreateViewHolder inflates the layout and builds the holder by reflection, and
 * onBindViewHolder passes each message to it. Stable ids come from each item's key.
 */
package com.dratavan.cutesound.public_chat_hall.msg;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.ChatRoomMsgViewHolderBase;

import java.util.List;

/**
 * 聊天室消息列表适配器：每种 item type 对应一个布局和一个 ViewHolder 类。
 * 可加一个头部视图：setEnableHeader(true) 时一直显示，否则只在没有消息时显示（当空视图用）
 */
public abstract class ChatRoomMsgAdapter<T extends IMMessage> extends RecyclerView.Adapter<ChatRoomMsgAdapter.Holder> {

    protected final RecyclerView recyclerView;
    /**
     * Held, not copied: the add methods and the caller change the same list.
     */
    protected final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends ChatRoomMsgViewHolderBase>> holderClasses = new SparseArray<>();
    /**
     * Reserved for the header as both view type and id, so getItemType must not return it.
     */
    private static final int TYPE_HEADER = -1;
    private View headerView;
    private boolean enableHeader = true;

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
        setHasStableIds(true);
    }

    protected abstract String getItemKey(T item);

    protected abstract int getItemType(T item);

    /**
     * Call this for every type getItemType can return; an unregistered type gives a null class at
     * creation.
     */
    protected void addItemType(int type, int layoutResId, Class<? extends ChatRoomMsgViewHolderBase> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        // A header that is set but disabled counts 1 only while there are no messages, so it acts
        // as an empty view and disappears after the first message.
        return headerView != null && (enableHeader || data.isEmpty()) ? 1 : 0;
    }

    /**
     * 追加到底部
     */
    public void addMessages(List<T> messages) {
        data.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * 插入到顶部
     */
    public void insertMessages(List<T> messages) {
        data.addAll(0, messages);
        notifyDataSetChanged();
    }

    public int getLastPosition() {
        return getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return data.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header shown and 3 messages there are 4 items, and position 2 maps to data index
        // 1.
        return position < getHeaderCount() ? TYPE_HEADER : getItemType(data.get(position - getHeaderCount()));
    }

    @Override
    public long getItemId(int position) {
        // Ids are the hashCode of the item key, so items with equal keys share an id.
        return position < getHeaderCount() ? TYPE_HEADER : getItemKey(data.get(position - getHeaderCount())).hashCode();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new Holder(headerView, null);
        }
        ChatRoomMsgViewHolderBase msgHolder;
        try {
            // The holder class needs a public constructor taking ChatRoomMsgAdapter; reflection
            // failures become an IllegalStateException.
            msgHolder = holderClasses.get(viewType).getConstructor(ChatRoomMsgAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The layout's root must be a ViewGroup, because create receives it cast to one.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        msgHolder.create((ViewGroup) itemView);
        return new Holder(itemView, msgHolder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The header holder has no msgHolder, so binding skips it.
        if (holder.msgHolder != null) {
            holder.msgHolder.bind(data.get(position - getHeaderCount()));
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ChatRoomMsgViewHolderBase msgHolder;

        Holder(View itemView, ChatRoomMsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }
}
