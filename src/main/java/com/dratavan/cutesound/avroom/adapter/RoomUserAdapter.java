/*
 * Shows a list of UserInfo rows, each with an avatar, nickname, "ID:" number, gender icon, level
 * and charm badges, and a remove control. The adapter itself is the click listener of every remove
 * control: bindUser stores the row's user in the control's tag, and onClick reads it back and
 * passes it to the UserClickListener. The list comes from setUsers and may stay null, which gives
 * zero rows.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public class RoomUserAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<UserInfo> userList;
    private UserClickListener clickListener;

    public RoomUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; no notify call is made here, so the list refreshes only when the
     * caller notifies the adapter.
     */
    public void setUsers(List<UserInfo> userList) {
        this.userList = userList;
    }

    /**
     * Returns the same list passed to setUsers, not a copy.
     */
    public List<UserInfo> getUsers() {
        return userList;
    }

    public void setUserClickListener(UserClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser(((RoomUserViewHolder) holder), position);
    }

    public RoomUserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_room_normal, parent, false);
        return new RoomUserViewHolder(view);
    }

    public void bindUser(RoomUserViewHolder holder, int position) {
        UserInfo user = userList.get(position);
        holder.nickView.setText(user.getNick());
        // The tag carries the row's user to onClick; only the remove control is clickable, not the
        // whole row.
        holder.removeView.setTag(user);
        holder.removeView.setOnClickListener(this);
        // Shows e.g. "ID:12345" for erbanNo 12345.
        holder.erbanNoView.setText("ID:" + user.getErbanNo());
        // Gender 1 gets the man icon; every other value, including unset ones, gets the women
        // icon.
        if (user.getGender() == 1) {
            holder.genderView.setImageResource(R.drawable.icon_man);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_women);
        }

        // The views are cleared first; an empty URL skips the load and leaves the view empty.
        GlideApp.with(context).clear(holder.levelView);
        GlideApp.with(context).clear(holder.charmView);
        if (user.getUserLevelVo() != null) {
            if (!TextUtils.isEmpty(user.getUserLevelVo().getExperUrl())) {
                GlideApp.with(context).load(user.getUserLevelVo().getExperUrl()).into(holder.levelView);
            }
            if (!TextUtils.isEmpty(user.getUserLevelVo().getCharmUrl())) {
                GlideApp.with(context).load(user.getUserLevelVo().getCharmUrl()).into(holder.charmView);
            }
        }

        ImageLoadUtils.loadAvatar(context, user.getAvatar(), holder.avatarView, true);
    }

    @Override
    public int getItemCount() {
        if (userList == null) {
            return 0;
        } else {
            return userList.size();
        }
    }

    public class RoomUserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nickView;
        private TextView erbanNoView;
        private TextView removeView;
        private ImageView genderView;
        private ImageView levelView;
        private ImageView charmView;

        public RoomUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nickView = (TextView) itemView.findViewById(R.id.nick);
            erbanNoView = (TextView) itemView.findViewById(R.id.erban_no);
            removeView = (TextView) itemView.findViewById(R.id.remove_opration);
            genderView = (ImageView) itemView.findViewById(R.id.iv_gender);
            levelView = (ImageView) itemView.findViewById(R.id.iv_level);
            charmView = (ImageView) itemView.findViewById(R.id.iv_charm_level);
        }
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored; a tagged view is assumed to hold the UserInfo set in
        // bindUser.
        if (v.getTag() != null) {
            UserInfo userInfo = (UserInfo) v.getTag();
            if (clickListener != null) {
                clickListener.onUserClick(userInfo);
            }
        }
    }

    public interface UserClickListener {

        void onUserClick(UserInfo user);
    }
}
