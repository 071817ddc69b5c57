/*
 * Binds gift wall entries into RecyclerView cells that show either a gift (picture, name and "X"
 * count) or an expand arrow. The unfold flag is shared state: getItemCount uses it to cap the
 * visible cells, onBindViewHolder uses it to pick the arrow cell and its rotation, and onClick
 * toggles it and rebinds everything. Entries whose gift id equals ID_DROP or ID_EMPTY are rendered
 * as an arrow or a blank cell instead of a gift.
 */
package com.dratavan.cutesound.ui.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Folded, a list of more than 8 entries shows the first 7 gifts and an expand arrow in the eighth
 * cell; a shorter list, or an unfolded one, shows every entry.
 */
public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftWallHolder> implements View.OnClickListener{

    /**
     * Sentinel gift ids that can appear in the list in place of real gifts.
     */
    public static final int ID_DROP = -9999;
    public static final int ID_EMPTY = -9998;

    private Context context;
    private List<GiftWallInfo> giftWallInfoList;
    /**
     * False means folded; the list starts folded.
     */
    private boolean unfold = false; //判断再拉下时，是否折叠

    public GiftWallAdapter(Context context) {
        this.context = context;
    }

    public void setGiftWallInfoList(List<GiftWallInfo> giftWallInfoList) {
        // A null list becomes empty so binding and counting never see null.
        this.giftWallInfoList = giftWallInfoList==null? new ArrayList<>(): giftWallInfoList;
        notifyDataSetChanged();
    }

    @Override
    public GiftWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_wall_info, parent, false);
        return new GiftWallHolder(view);

    }

    @Override
    public void onBindViewHolder(GiftWallHolder holder, int position) {
        GiftWallInfo info = giftWallInfoList.get(position);

        // Holders are recycled, so every branch sets visibility and the enabled state of both the
        // gift group and the arrow, clearing whatever the holder showed before.
        if(info.getGiftId() == ID_DROP){
            holder.llGiftGroup.setVisibility(View.GONE);
            holder.ivDrop.setVisibility(View.VISIBLE);
            // A rotation of 180 degrees flips the arrow while the list is unfolded.
            holder.ivDrop.setRotation(unfold?180:0);
            holder.ivDrop.setEnabled(true);
            holder.ivDrop.setOnClickListener(this);
        }else if(info.getGiftId() == ID_EMPTY){
            // A blank placeholder that hides both the gift and the arrow.
            holder.llGiftGroup.setVisibility(View.GONE);
            holder.ivDrop.setVisibility(View.GONE);
            holder.ivDrop.setEnabled(false);
        }else{
            holder.giftName.setText(info.getGiftName());
            holder.giftNum.setText("X"+info.getReciveCount());
            // With more than 8 entries, position 7 is the eighth cell, the last one getItemCount
            // allows while folded, so it carries the arrow instead of the gift.
            if(position == 7 && !unfold && giftWallInfoList.size() > 8){
                holder.llGiftGroup.setVisibility(View.GONE);
                holder.ivDrop.setVisibility(View.VISIBLE);
                //当前是折叠状态，应该是下拉的图标
                holder.ivDrop.setRotation(unfold?180:0);
                holder.ivDrop.setEnabled(true);
                holder.ivDrop.setOnClickListener(this);
            }else{
                holder.llGiftGroup.setVisibility(View.VISIBLE);
                holder.ivDrop.setVisibility(View.GONE);
                // Disabling the arrow matters because a recycled holder may still carry the click
                // listener from an earlier arrow binding.
                holder.ivDrop.setEnabled(false);
                ImageLoadUtils.loadImage(context,info.getPicUrl(),holder.giftPic);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Before setGiftWallInfoList is first called, the list is null and nothing is shown.
        if (giftWallInfoList == null)
            return 0;

        int count = giftWallInfoList.size();

        //如果礼物数量大于8个，且当前未展开，只展示前面7个
        if(count > 8 && !unfold){
            return 8;
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        // The adapter is the listener for every arrow view, so it checks the id before toggling.
        if(v.getId() == R.id.iv_drop){
            unfold = !unfold;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the cell's child views once so that each binding reuses them.
     */
    public class GiftWallHolder extends RecyclerView.ViewHolder{

        private ImageView giftPic, ivDrop;
        private TextView giftName, giftNum;
        private LinearLayout llGiftGroup;

        public GiftWallHolder(View itemView) {
            super(itemView);
            giftPic = itemView.findViewById(R.id.gift_img);
            giftName = itemView.findViewById(R.id.gift_name);
            giftNum = itemView.findViewById(R.id.gift_num);
            ivDrop = itemView.findViewById(R.id.iv_drop);
            llGiftGroup = itemView.findViewById(R.id.ll_gift_group);
        }
    }

}
