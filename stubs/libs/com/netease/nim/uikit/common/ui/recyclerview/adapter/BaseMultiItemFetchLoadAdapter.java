// Stand-in for the IM UI kit's BaseMultiItemFetchLoadAdapter: the message list adapter, one view type per view holder class
// (pictures and messages with no registered view holder get the kit's own).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPlain;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the kit's adapter, which builds on its own fetch-and-load-more base adapter, this is a
 * plain RecyclerView.Adapter: it never loads earlier or later messages.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Holder> {
    private final List<IMMessage> data;
    private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        MsgAttachment attachment = data.get(position).getAttachment();
        Class<? extends MsgViewHolderBase> c = attachment == null ? null
                : NimUIKitImpl.viewHolders.get(attachment.getClass());
        if (c == null) {
            c = attachment instanceof ImageAttachment ? MsgViewHolderPicture.class : MsgViewHolderPlain.class;
        }
        if (!types.contains(c)) {
            types.add(c);
        }
        return types.indexOf(c);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase h;
        try {
            h = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return new Holder(h.createView(parent), h);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.msg.bind(data.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msg;

        Holder(View itemView, MsgViewHolderBase msg) {
            super(itemView);
            this.msg = msg;
        }
    }
}
