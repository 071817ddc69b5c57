/*
 * Shows a fixed list of nine mic seats for choosing where to go up on the mic. Position 0 is the
 * owner seat, labelled "房主位", and positions 1–8 are numbered seats, each reading the RoomQueueInfo
 * for mic position p - 1. Occupied seats are covered. Free seats stay uncovered and report their
 * adapter position to OnUpMicClickListener when the mic icon is tapped, except the owner seat in
 * leave mode, which is covered.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

public class UpMicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    OnUpMicClickListener clickListener;

    public void setOnUpMicClickListener(OnUpMicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_card_up_mic, parent, false);
        return new UpMicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UpMicViewHolder micViewHolder = (UpMicViewHolder) holder;
        AvRoomDataManager instance = AvRoomDataManager.get();
        // Position 0 reads mic -1, and position 3 reads mic 2; with no queue info the holder is
        // left unchanged, label included.
        RoomQueueInfo mRoomQueueInfo = instance.getRoomQueueMemberInfoByMicPosition(position - 1);
        if (mRoomQueueInfo == null) {
            return;
        }

        if (mRoomQueueInfo.mChatRoomMember == null) {
            // In leave mode, the empty owner seat is covered and gets no click listener.
            if (AvRoomDataManager.get().isLeaveMode() && position == 0) {
                micViewHolder.coverView.setVisibility(View.VISIBLE);
            } else {
                micViewHolder.coverView.setVisibility(View.GONE);
                micViewHolder.micIconView.setOnClickListener(view -> {
                    if (clickListener != null) {
                        // Reports the adapter position, not the mic position, so tapping row 3
                        // passes 3 although it maps to mic 2.
                        clickListener.onUpMicBtnClick(position);
                    }
                });
            }

        } else {
            micViewHolder.coverView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            micViewHolder.posView.setText("房主位");
        } else {
            micViewHolder.posView.setText(position + "");
        }
    }

    @Override
    public int getItemCount() {
        // Always nine rows: the owner seat plus eight numbered seats.
        return 9;
    }
    public class UpMicViewHolder extends RecyclerView.ViewHolder {
        private ImageView micIconView;
        private View coverView;
        private TextView posView;

        public UpMicViewHolder(View itemView) {
            super(itemView);
            micIconView = (ImageView) itemView.findViewById(R.id.iv_mic);
            coverView = itemView.findViewById(R.id.cover);
            posView = (TextView) itemView.findViewById(R.id.tv_pos);
        }
    }

    public interface OnUpMicClickListener {
        void onUpMicBtnClick(int pos);
    }
}
