/*
 * Fills one row of the invite search results with a gender icon, avatar, nick and an "ID:" label
 * built from the erban number. The adapter starts with no data; the activity supplies rows later
 * through RVDelegate.
 */
package com.dratavan.cutesound.ui.search;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

public class InviteSearchAdapter extends BaseQuickAdapter<SearchRoomInfo, BaseViewHolder> {

    public InviteSearchAdapter() {
        super(R.layout.item_invite_search, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomInfo item) {
        ImageView imageView = helper.getView(R.id.sex);
        // Gender 1 gets the male icon; any other value, including 0, gets the female icon.
        imageView.setImageResource(item.getGender() == 1 ? R.drawable.icon_home_page_male : R.drawable.icon_home_page_female);
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), ((ImageView) helper.getView(R.id.iv_avatar)));
        helper.setText(R.id.tv_member_name, item.getNick())
                .setText(R.id.tv_id, "ID:" + item.getErbanNo());
    }
}
