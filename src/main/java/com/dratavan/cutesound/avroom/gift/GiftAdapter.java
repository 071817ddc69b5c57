/*
 * Binds a list of GiftInfo to cells, choosing one of two cell layouts by layoutType and drawing
 * the cell at selectedPosition with a selected background. Each bind fills in the name, a
 * gold-price label with its number colored, the image, the effect, time-limit and new badges, and
 * an optional count. Taps go to GiftClickListener with the position stored in the holder at bind
 * time. The adapter never changes selectedPosition on a click, so the caller must set it and
 * refresh.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.List;
import java.util.Locale;

/**
 * 礼物dialog的adapter
 */

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GiftInfo> gifts;
    private Context context;
    private GiftClickListener giftClickListener;
    /**
     * Starts at 0, so the first gift is drawn as selected until changed. setSelectedPosition does
     * not refresh, so callers must notify the adapter afterwards.
     */
    private int selectedPosition;
    public int layoutType;  // 2: list_item_gift 布局； 其他: list_item_gift_black 布局
    private boolean showCount;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes effect on the next bind, because no refresh is triggered here.
     */
    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    GiftAdapter(Context context, List<GiftInfo> gifts, int layoutType) {
        this.gifts = gifts;
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (layoutType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_gift, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_gift_black, parent, false);
        }
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        GiftInfo giftInfo = gifts.get(position);
        viewHolder.nameText.setText(giftInfo.getGiftName());
        // A price of 100 becomes "100金币". The span below colors characters 0 up to the index of 金,
        // which covers just the digits "100".
        String goldPrice = String.format(Locale.CHINA, "%d金币", giftInfo.getGoldPrice());
        // The format string always writes 金, so startIndex is the length of the digit part.
        int startIndex = goldPrice.indexOf("金");
        if (startIndex < 0) return;
        SpannableString spanText = new SpannableString(goldPrice);
        spanText.setSpan(new ForegroundColorSpan(BasicConfig.INSTANCE.getAppContext().getResources()
                        .getColor(R.color.appColor)),
                0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.goldText.setText(spanText);
        // The click handler reports this stored index, so it reflects the most recent bind of this
        // holder.
        viewHolder.setPosition(position);

        ImageLoadUtils.loadImage(BasicConfig.INSTANCE.getAppContext(), giftInfo.getGiftUrl(), viewHolder.giftImage);

        boolean selected = position == selectedPosition;
        viewHolder.itemView.setSelected(selected);
        if (selected) {
            // Backgrounds are chosen separately from inflation. Type 1 paints itemLayout, while
            // any other value, including 2, paints itemRoot and clears it to no background when
            // unselected.
            if (layoutType == 1) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_white_selected);
            } else {
                viewHolder.itemRoot.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_white_selected);
            }
        } else {
            if (layoutType == 1) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.shape_gift_dialog_item_bg_black_normal);
            } else {
                viewHolder.itemRoot.setBackgroundResource(0);
            }
        }

        viewHolder.effectIcon.setVisibility(giftInfo.isHasEffect() ? View.VISIBLE : View.GONE);
        viewHolder.limitTimeIcon.setVisibility(giftInfo.isHasTimeLimit() ? View.VISIBLE : View.GONE);
        viewHolder.newIcon.setVisibility(giftInfo.isHasLatest() ? View.VISIBLE : View.GONE);
        // Formatted like "x3"; the text is always filled in but stays hidden unless showCount is
        // on.
        viewHolder.countText.setText(String.format(Locale.CHINA, "x%d", giftInfo.getCount()));
        viewHolder.countText.setVisibility(showCount ? View.VISIBLE : View.GONE);
    }


    /**
     * Replaces the list and redraws every row. selectedPosition is left as is, so it may now point
     * at a different gift.
     */
    public void setGifts(List<GiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public List<GiftInfo> getGifts() {
        return this.gifts;
    }

    @Override
    public int getItemCount() {
        // A null gift list is shown as empty.
        return null == gifts ? 0 : gifts.size();
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0L;
    }

    /**
     * An inner (non-static) class, so onClick can reach the adapter's giftClickListener.
     */
    class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView giftImage;
        private TextView goldText;
        private TextView nameText;
        private ImageView effectIcon;   //效果礼物
        private ImageView newIcon;  //最新礼物
        private View itemLayout;
        private View itemRoot;
        private ImageView limitTimeIcon;
        private TextView countText;

        int position;

        GiftViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder at creation; the index it reports comes
            // from the position field set in onBindViewHolder.
            itemView.setOnClickListener(this);
            itemLayout = itemView.findViewById(R.id.layout_gift_item);
            giftImage = itemView.findViewById(R.id.gift_image);
            goldText = itemView.findViewById(R.id.gift_gold);
            nameText = itemView.findViewById(R.id.gift_name);
            effectIcon = itemView.findViewById(R.id.icon_gift_effect);
            newIcon = itemView.findViewById(R.id.icon_gift_new);
            limitTimeIcon = itemView.findViewById(R.id.icon_gift_limit_time);
            countText = itemView.findViewById(R.id.tv_count);
            itemRoot = itemView.findViewById(R.id.rl_gift_item);
        }

        @Override
        public void onClick(View v) {
            if (giftClickListener != null) {
                giftClickListener.onGiftClick(v, position);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    public void setOnGiftClickListener(GiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }

    public interface GiftClickListener {
        void onGiftClick(View v, int position);
    }


}
