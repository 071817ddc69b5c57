/*
 * Shows seat entries as a single-choice list: tapping a seat selects it, and tapping it again
 * clears the choice, with the chosen RoomQueueInfo (or null) reported to a listener. Each SeatItem
 * is either a placeholder, which hides the seat layout, or wraps a RoomQueueInfo whose chat room
 * member supplies the avatar and nickname. The choice is kept as a layout position in
 * selectedPosition, compared against each holder while binding. Every change redraws the whole
 * list so the old check mark goes away.
 */
package com.dratavan.cutesound.avroom.blind_date;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;

public class BlindDataSelectedAdapter extends BaseQuickAdapter<BlindDataSelectedAdapter.SeatItem, BaseViewHolder> {
    private SeatSelectListener selectListener;
    /**
     * -1 means no seat is chosen; no layout position equals it, so no check mark shows.
     */
    int selectedPosition = -1;

    public BlindDataSelectedAdapter() {
        super(R.layout.list_item_blind_data_selected);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeatItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(final BaseViewHolder holder, SeatItem config) {
        Context context = holder.itemView.getContext();
        // Clears any click handler left from an earlier binding of this recycled view, so
        // placeholder and empty seats stay unclickable.
        holder.itemView.setOnClickListener(null);
        if (config.placeholder) {
            holder.setVisible(R.id.micro_layout, false);
        } else {
            holder.setVisible(R.id.micro_layout, true);
            final RoomQueueInfo info = config.info;
            ChatRoomMember mChatRoomMember = info.mChatRoomMember;
            // A seat with no member gets a blank avatar and name and no check mark. It returns
            // before a click handler is attached, so it can never be selected.
            if(mChatRoomMember == null) {
                holder.setImageDrawable(R.id.avatar, null);
                holder.setText(R.id.nick, "");
                holder.setVisible(R.id.iv_check, false);
                return;
            }
            ImageView avatar = holder.getView(R.id.avatar);
            ImageLoadUtils.loadAvatar(context, mChatRoomMember.getAvatar(), avatar);
            holder.setText(R.id.nick, mChatRoomMember.getNick());
            // Seat numbers are shown one-based, so mic position 0 is displayed as "1".
            holder.setText(R.id.tv_position, String.valueOf(config.info.mRoomMicInfo.getPosition()+1));

            // Gender 1 gets the boy background; any other value gets the girl background.
            if(info.gender == 1) {
                holder.setBackgroundRes(R.id.mll_position_nick, R.drawable.shape_bg_mic_boy);
            }else {
                holder.setBackgroundRes(R.id.mll_position_nick, R.drawable.shape_bg_mic_girl);
            }

            if (selectedPosition == holder.getLayoutPosition()){ // 选中状态
                holder.setVisible(R.id.iv_check, true);
            }else { // 非选中状态
                holder.setVisible(R.id.iv_check, false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already chosen seat deselects it and reports null. Tapping a
                    // different seat moves the choice there and reports that seat's info.
                    if (selectedPosition == holder.getLayoutPosition()){
                        selectedPosition = -1;
                        if(selectListener != null){
                            selectListener.onSelect(null);
                        }
                    }else {
                        selectedPosition = holder.getLayoutPosition();
                        if(selectListener != null){
                            selectListener.onSelect(info);
                        }
                    }
                    // A full refresh is needed because the previously chosen row, wherever it
                    // sits, must lose its check mark.
                    notifyDataSetChanged();
                }

            });
        }
    }

    public void setOnSelectListener(SeatSelectListener seatSelectListener){
        this.selectListener = seatSelectListener;
    }

    /**
     * placeholder becomes true only through the no-argument constructor, which leaves info null;
     * bindItem checks placeholder before it reads info.
     */
    public static class SeatItem {
        Boolean placeholder = false;
        RoomQueueInfo info;

        public SeatItem() {
            this.placeholder = true;
        }

        public SeatItem(RoomQueueInfo info) {
            this.info = info;
        }
    }

    interface SeatSelectListener{
        void onSelect(RoomQueueInfo roomQueueInfo);
    }
}
