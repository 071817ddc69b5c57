/*
 * Binds each FansInfo into a family_fans_list_item row: nickname, optional description, avatar,
 * gender icon, and charm and experience level badges. convert delegates to bindFans. Images load
 * through ImageLoadUtils using the adapter's mContext. Each optional view is set to visible or
 * gone on both branches, so a recycled row does not keep another fan's state.
 */
package com.dratavan.cutesound.family.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.FansInfo;

import java.util.List;

public class FamilyFansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    public FamilyFansViewAdapter(List data) {
        super(R.layout.family_fans_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        bindFans(helper, item);
    }

    protected void bindFans(BaseViewHolder holder, FansInfo fansInfo) {
        // A null entry returns early and leaves the reused row showing its previous content.
        if (fansInfo == null) {
            return;
        }

        /** 粉丝的昵称 **/
        TextView nickTV = holder.getView(R.id.tv_userName);
        nickTV.setText(fansInfo.getNick());

        /** 粉丝的描述 **/
        TextView userDescTV = holder.getView(R.id.tv_user_desc);
        // An empty or null description hides the line with GONE, so the row collapses instead of
        // leaving a blank gap.
        if (TextUtils.isEmpty(fansInfo.getUserDesc())) {
            userDescTV.setVisibility(View.GONE);
        } else {
            userDescTV.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_user_desc, fansInfo.getUserDesc());
        }

        ImageView mAvatar = holder.getView(R.id.avatar_view);
        ImageLoadUtils.loadAvatar(mContext, fansInfo.getAvatar(), mAvatar);

        ImageView mGanderView = holder.getView(R.id.iv_user_gander);
        // Gender 1 shows the man icon and any other non-zero value shows the woman icon. A gender
        // of 0 hides the icon.
        if (fansInfo.getGender() != 0) {
            mGanderView.setVisibility(View.VISIBLE);
            mGanderView.setImageResource((fansInfo.getGender() == 1) ? R.drawable.icon_man : R.drawable.icon_women);
        } else {
            mGanderView.setVisibility(View.GONE);
        }

        UserLevelVo userLevelVo = fansInfo.getUserLevelVo();
        ImageView mLevelView = holder.getView(R.id.iv_user_charm_level);
        // Both badges share the null check on userLevelVo, so a missing level object hides both.
        // Otherwise each badge depends only on its own URL being non-empty.
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
            ImageLoadUtils.loadImage(mContext, userLevelVo.getCharmUrl(), mLevelView);
            mLevelView.setVisibility(View.VISIBLE);
        } else {
            mLevelView.setVisibility(View.GONE);
        }


        ImageView levelView = holder.getView(R.id.iv_user_level);
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getExperUrl())) {
            levelView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(mContext, userLevelVo.getExperUrl(), levelView);
        } else {
            levelView.setVisibility(View.GONE);
        }

    }


}
