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
 * 聊天室消息列表适配器：每种 item type 对应一个布局和一个 ViewHolder 类
 */
public abstract class ChatRoomMsgAdapter<T extends IMMessage> extends RecyclerView.Adapter<ChatRoomMsgAdapter.Holder> {

    protected final RecyclerView recyclerView;
    protected final List<T> data;
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends ChatRoomMsgViewHolderBase>> holderClasses = new SparseArray<>();

    public ChatRoomMsgAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        this.data = data;
        setHasStableIds(true);
    }

    protected abstract String getItemKey(T item);

    protected abstract int getItemType(T item);

    protected void addItemType(int type, int layoutResId, Class<? extends ChatRoomMsgViewHolderBase> holderClass) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, holderClass);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(data.get(position));
    }

    @Override
    public long getItemId(int position) {
        return getItemKey(data.get(position)).hashCode();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatRoomMsgViewHolderBase msgHolder;
        try {
            msgHolder = holderClasses.get(viewType).getConstructor(ChatRoomMsgAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        msgHolder.create((ViewGroup) itemView);
        return new Holder(itemView, msgHolder);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ChatRoomMsgViewHolderBase msgHolder;

        Holder(View itemView, ChatRoomMsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }
}
