/*
 * Lays out mic seats in a five-column grid whose cells are sized from the screen width. Adapter
 * position 0 is a full-width boss seat, and each position p from 1 on is the seat for mic position
 * p - 1. Each seat's nick strip gets a background from a fixed boy/girl split of mic positions.
 * When the current room's dating state is 3 or 4, the strip shows a label driven by the mic's
 * isChosen value; an empty seat reads "未上座".
 */
package com.dratavan.cutesound.avroom.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class MicSeatAdapter extends MicListAdapter {

    private ViewGroup.LayoutParams micLayoutParams;
    private ViewGroup.LayoutParams wrapLayoutParams;

    public MicSeatAdapter() {
        //屏幕宽度越宽头像越大
        int itemWidth = (int) (ScreenUtil.screenWidth * 0.1875);
        micLayoutParams = new ViewGroup.LayoutParams(itemWidth,itemWidth + ScreenUtil.dip2px(20));
        // Used only for the boss seat at position 0.
        wrapLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void attachRecyclerView(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 5);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows add up to 5 columns: position 0 alone; then positions 1, 2 (double), 3 and
                // 4; then 5, 6 (double), 7 and 8.
                if (position == 0) {
                    return 5;
                } else if (position == 2 || position == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 1 ? R.layout.item_boss_micro : R.layout.list_item_cp_micro, parent, false);
        if (viewType == 1) {
            return new VipMicViewHolder(view);
        } else {
            return new MicSeatViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AvRoomDataManager instance = AvRoomDataManager.get();
        int micPosition = position - 1;
        RoomQueueInfo mRoomQueueInfo = instance.getRoomQueueMemberInfoByMicPosition(micPosition);
        // Sizing is done before the null check, so every item gets its proper size even when there
        // is no queue info to bind.
        holder.itemView.setLayoutParams(position == 0 ? wrapLayoutParams : micLayoutParams);
        if (mRoomQueueInfo == null) {
            return;
        }
        ((MicViewHolder) holder).bind(mRoomQueueInfo, micPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the boss type, and it gets the boss layout in onCreateViewHolder.
        return position == 0 ? 1 : 0;
    }

    class MicSeatViewHolder extends CharmViewHolder {

        private ImageView vipIcon;
        LinearLayout nickLayout;

        MicSeatViewHolder(View itemView) {
            super(itemView);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
            nickLayout = (LinearLayout) (itemView).findViewById(R.id.ll_nick);
        }

        @Override
        public void reset() {
            super.reset();
        }


        @Override
        void bind(RoomQueueInfo mRoomQueueInfo, int position) {
            super.bind(mRoomQueueInfo, position);
            RoomMicInfo mRoomMicInfo = mRoomQueueInfo.mRoomMicInfo;
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

            if (roomInfo == null || mRoomMicInfo == null) {
                return;
            }

            // The vip icon shows only when the mic is marked vip and someone is sitting on it.
            if (mRoomMicInfo.isVip() && mRoomQueueInfo.mChatRoomMember != null) {
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }

            // position here is the mic position, already shifted by one. For example, adapter
            // position 3 is mic 2, which is a boy seat.
            if (isBoySeat(position)) {
                nickLayout.setBackgroundResource(R.drawable.shape_bg_mic_boy);
            } else if (isGirlSeat(position)) {
                nickLayout.setBackgroundResource(R.drawable.shape_bg_mic_girl);

            }

            if (mRoomQueueInfo.mChatRoomMember == null) {
                nickText.setText("未上座");
            } else {
                // In state 3, isChosen 0 and 1 replace the seat background and label. Value 2 only
                // sets the label and keeps the boy/girl background; other values leave the label
                // as it was.
                if (roomInfo.getDatingState() == 3) {
                    if (mRoomMicInfo.getIsChosen() == 0) {
                        nickLayout.setBackgroundResource(R.drawable.shape_a2a2a2);
                        nickText.setText("未选择");
                    } else if (mRoomMicInfo.getIsChosen() == 1) {
                        nickLayout.setBackgroundResource(R.drawable.shape_ff9010);
                        nickText.setText("已选择");
                    } else if (mRoomMicInfo.getIsChosen() == 2) {
                        nickText.setText("选择中");
                    }
                } else if (roomInfo.getDatingState() == 4) {
                    // In state 4, isChosen 0 and 2 read as not chosen. For value 1 the label shows
                    // the related mic position plus one, so a relation position of 0 shows "选1",
                    // with the boy/girl background kept.
                    if (mRoomMicInfo.getIsChosen() == 0 || mRoomMicInfo.getIsChosen() == 2) {
                        //未选择
                        nickLayout.setBackgroundResource(R.drawable.shape_a2a2a2);
                        nickText.setText("未选择");
                    } else if (mRoomMicInfo.getIsChosen() == 1) {
                        //已选择
                        nickText.setText("选" + (mRoomMicInfo.getRelationMicPosition() + 1));
                    }
                }
            }
        }

        /**
         * Mic positions 2, 3, 6 and 7 are boy seats, and 0, 1, 4 and 5 are girl seats; any other
         * position keeps whatever background it had.
         */
        private boolean isBoySeat(int index) {
            return index == 2 || index == 3 || index == 6 || index == 7;
        }

        private boolean isGirlSeat(int index) {
            return index == 0 || index == 1 || index == 4 || index == 5;
        }
    }
}
