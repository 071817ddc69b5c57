/*
 * Shows a row of gift recipients. Position 0 is an "all mics" cell, and positions 1..n map to
 * micMembers[0..n-1]. selectedTag holds the chosen adapter position, with 0 meaning everyone, and
 * cells that are not chosen are dimmed to half opacity. The adapter is itself the click listener
 * of every avatar container: it reads the position from the view tag set at bind time, updates
 * selectedTag, redraws all rows and reports the tapped position to MicSelectListener.
 * setMicMembers and setSelectedTag do not refresh, so callers must notify after using them.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class MicAvatarAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<MicMemberInfo> micMembers;
    /**
     * The default of 1 picks the first member, not the all cell.
     */
    private int selectedTag = 1; // 指定默认选中一个

    private boolean enabled;
    private int mode;
    private MicSelectListener selectListener;

    public MicAvatarAdapter(Context context, int mode) {
        this.context = context;
        enabled = false;
        this.mode = mode;
    }


    public void setOnMicSelectListener(MicSelectListener micSelectListener) {
        this.selectListener = micSelectListener;
    }

    /**
     * Stores the list as given with no refresh; the caller must notify the adapter afterwards.
     */
    public void setMicMembers(List<MicMemberInfo> micMembers) {
        this.micMembers = micMembers;
    }

    public List<MicMemberInfo> getMicMembers() {
        return micMembers;
    }

    public void setSelectedTag(int selectedTag) {
        this.selectedTag = selectedTag;
    }

    public int getSelectedTag() {
        return selectedTag;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMicViewHolder((MicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMicViewHolder(parent, viewType);
    }

    public MicViewHolder createMicViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gift_avatar, parent, false);
        return new MicViewHolder(view);
    }

    public void bindMicViewHolder(MicViewHolder holder, int position) {
        // The tag carries the adapter position to onClick, which casts it back to Integer.
        holder.avatarContainer.setTag(position);
        if (position == 0) {
            holder.allMicText.setVisibility(View.VISIBLE);
            holder.micNumberText.setVisibility(View.GONE);

            holder.avatarView.setVisibility(View.GONE);
            holder.roomOwnerTag.setVisibility(View.GONE);

            // The all cell is fully opaque, with white text and the selected background, only
            // while selectedTag is 0; otherwise it is dimmed and drawn in the app color.
            if (selectedTag == 0) {
                holder.itemView.setAlpha(1f);
                holder.allMicText.setTextColor(Color.parseColor("#ffffff"));
                holder.allMicText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gift_dialog_all_mic_selected));
            } else {
                holder.itemView.setAlpha(0.5f);
                holder.allMicText.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.appColor));
                holder.allMicText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gift_dialog_all_mic_normal));
            }

        } else {
            // Offset by one because position 0 is the all cell, so position 1 shows micMembers[0].
            MicMemberInfo info = micMembers.get(position - 1);
            holder.micNumberText.setVisibility(View.VISIBLE);
            holder.allMicText.setVisibility(View.GONE);

            holder.avatarView.setVisibility(View.VISIBLE);

            ImageLoadUtils.loadAvatar(holder.avatarView.getContext(),
                    info.getAvatar(),
                    holder.avatarView);
            // 麦序就是position +1
            if (info.getMicPosition() == -1) {
                holder.micNumberText.setText("0");
            } else {
                int number = info.getMicPosition() + 1;
                holder.micNumberText.setText(String.valueOf(number));
            }

            // When everyone is chosen, every member cell stays opaque. Otherwise only the cell
            // whose adapter position equals selectedTag is opaque.
            if (selectedTag == 0) {
                holder.itemView.setAlpha(1f);
            } else {
                if (selectedTag == position) {
                    holder.itemView.setAlpha(1f);
                } else {
                    holder.itemView.setAlpha(0.5f);
                }
            }
            holder.roomOwnerTag.setVisibility(info.isRoomOwnner() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // With no members, even the all cell is hidden. Otherwise one extra row is added for it,
        // so 3 members give 4 items.
        if (CollectionUtils.isEmpty(micMembers)) return 0;
        return micMembers.size() + 1;
    }

    @Override
    public void onClick(View v) {
        Integer k = (Integer) v.getTag();
        // Tapping the all cell while it is already chosen moves the choice to position 1, the
        // first member, instead of leaving nothing chosen. Any other tap chooses that position,
        // and re-tapping a member keeps it chosen.
        if (selectedTag == 0 && k == 0) {
            selectedTag = 1;
        } else {
            selectedTag = k;
        }
        notifyDataSetChanged();

        if (selectListener != null) {
            // The listener gets the tapped position k, not the resulting selectedTag, so in the
            // fallback case it receives 0 while selectedTag is 1.
            selectListener.onMicSelected(k);
        }
    }

    public interface MicSelectListener {

        void onMicSelected(int position);
    }

    public class MicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout avatarContainer;
        private CircleImageView avatarView;
        private TextView micNumberText;
        private TextView allMicText;
        private TextView roomOwnerTag;

        public MicViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.avatar);
            micNumberText = itemView.findViewById(R.id.mic_number);
            // 全麦
            allMicText = itemView.findViewById(R.id.all_mic_state);
            // 房主tag
            roomOwnerTag = itemView.findViewById(R.id.tv_room_owner);
            avatarContainer = itemView.findViewById(R.id.avatar_container);
            // Clicks are taken on the avatar container rather than the whole item view, and this
            // one adapter handles all of them.
            avatarContainer.setOnClickListener(MicAvatarAdapter.this);
        }
    }


}
