/*
 * Binds each UserInfo into a family_list_item_friend row: nickname, optional description, avatar,
 * gender icon, and charm and experience level badges. convert delegates to bindFriend. Every image
 * load uses the context passed to the constructor rather than the adapter's own mContext.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

public class FamilyFriendListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    /**
     * Used for every ImageLoadUtils call in bindFriend; it is kept from construction.
     */
    private Context context;

    public FamilyFriendListAdapter(Context context, @Nullable List<UserInfo> data) {
        super(R.layout.family_list_item_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        bindFriend(helper, item);
    }

    protected void bindFriend(BaseViewHolder holder, UserInfo friendInfo) {
        // A null entry returns before any view is reset, so the recycled row keeps what it last
        // showed.
        if (friendInfo == null) {
            return;
        }

        /** 好友的昵称 **/
        TextView nickTV = holder.getView(R.id.tv_userName);
        nickTV.setText(friendInfo.getNick());

        /** 好友的描述 **/
        TextView userDescTV = holder.getView(R.id.tv_user_desc);
        // An empty or null description hides the line completely with GONE. A non-empty one sets
        // it visible again, which a recycled row needs if it was hidden before.
        if (TextUtils.isEmpty(friendInfo.getUserDesc())) {
            userDescTV.setVisibility(View.GONE);
        } else {
            userDescTV.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_user_desc, friendInfo.getUserDesc());
        }

        ImageView avatarImageView = holder.getView(R.id.avatar_view);
        ImageLoadUtils.loadAvatar(this.context, friendInfo.getAvatar(), avatarImageView);

        ImageView ganderImageView = holder.getView(R.id.iv_user_gander);
        // Gender 1 shows the man icon and any other non-zero value shows the woman icon. A gender
        // of 0 hides the icon.
        if (friendInfo.getGender() != 0) {
            ganderImageView.setVisibility(View.VISIBLE);
            ganderImageView.setImageResource((friendInfo.getGender() == 1) ? R.drawable.icon_man : R.drawable.icon_women);
        } else {
            ganderImageView.setVisibility(View.GONE);
        }

        // The same level object drives both badges. If it is null, both are hidden; otherwise each
        // badge shows only when its own URL is non-empty.
        UserLevelVo userLevelVo = friendInfo.getUserLevelVo();
        ImageView mLevelView = holder.getView(R.id.iv_user_charm_level);
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
            ImageLoadUtils.loadImage(this.context, userLevelVo.getCharmUrl(), mLevelView);
            mLevelView.setVisibility(View.VISIBLE);
        } else {
            mLevelView.setVisibility(View.GONE);
        }

        // Set GONE in the else branch so a row reused from a user with an experience badge does
        // not keep it.
        ImageView levelView = holder.getView(R.id.iv_user_level);
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getExperUrl())) {
            levelView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(this.context, userLevelVo.getExperUrl(), levelView);
        } else {
            levelView.setVisibility(View.GONE);
        }

    }


}
