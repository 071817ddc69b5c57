/*
 * Supplies rows to the top marquee view. The marquee gets the count from getSize and a holder from
 * onCreateView, inflated from item_top_message. onBindViewHolder takes each position, casts the
 * holder to MessageViewHolder and fills it through bindMessage. Items of type 2 show a prize line
 * with the winner's avatar and no sender name. All other types show the sender, the recipient and
 * the gift with its count.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.marqueeview.BetterMarqueeView;
import com.dratavan.xchat_android_core.home.bean.HomeItem;

import java.util.List;

/**
 * <p> 顶部消息数据适配 </p>
 *
 */
public class TopMessageAdapter extends BetterMarqueeView.Adapter {
    private Context context;
    /**
     * Held by reference. getSize calls size() without a check, so the list must be non-null.
     */
    private List<HomeItem> items;

    public TopMessageAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    public MessageViewHolder createHolder(ViewGroup container) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_top_message, container, false));
    }

    public void bindMessage(MessageViewHolder holder, int position) {
        HomeItem homeItem = items.get(position);
        // A null entry returns without changes, so the holder keeps the row it showed last.
        if (homeItem == null) {
            return;
        }
        if (homeItem.getType() == 2) {
            holder.contentView.setText(homeItem.getLuckDogName() + "砸蛋获得了");
            // Name and count are joined with "x", so a prize "Rose" with count 3 reads "Rosex3".
            holder.numView.setText(homeItem.getPrizeName() + "x" + homeItem.getPrizeNum());
            ImageLoadUtils.loadAvatar(context, homeItem.getLuckDogAvatar(), holder.avatarView);
            // The sender view is hidden here and shown again in the other branch, because the
            // marquee reuses holders between message types.
            holder.senderView.setVisibility(View.GONE);
        } else {
            holder.senderView.setVisibility(View.VISIBLE);
            holder.contentView.setText(homeItem.getContent());
            holder.senderView.setText(homeItem.getSenderName());
            ImageLoadUtils.loadAvatar(context, homeItem.getSenderAvatar(), holder.avatarView);
            holder.contentView.setText("送给" + homeItem.getRecipientName());
            holder.numView.setText(homeItem.getGiftName() + "x" + homeItem.getGiftNum());

        }
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public BetterMarqueeView.ViewHolder onCreateView(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(BetterMarqueeView.ViewHolder holder, int position) {
        // The cast holds because onCreateView only ever returns a MessageViewHolder from
        // createHolder.
        bindMessage((MessageViewHolder) holder, position);
    }

    /**
     * The views are looked up once per holder in the constructor, so bindMessage only sets their
     * content.
     */
    class MessageViewHolder extends BetterMarqueeView.ViewHolder {
        private TextView contentView;
        private TextView senderView;
        private TextView numView;
        private CircleImageView avatarView;

        public MessageViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            senderView = (TextView) itemView.findViewById(R.id.tv_send_nick);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            avatarView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);

        }
    }
}
