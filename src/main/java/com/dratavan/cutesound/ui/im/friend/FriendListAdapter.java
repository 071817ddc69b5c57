/*
 * Binds a friend's UserInfo into a list row: an avatar tap opens the personal homepage, a send
 * button appears only in sending mode, and the description and tag views are filled from the info.
 * The owning fragment sets isSend and type, and the click lambda reads them at tap time, so later
 * changes take effect on the next tap.
 */
package com.dratavan.cutesound.ui.im.friend;

import android.text.TextUtils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Navigator;
import com.dratavan.cutesound.databinding.UserItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.ParseUtils;

public class FriendListAdapter extends BaseAdapter<UserInfo> {
    private boolean isSend;
    private int[] bgColors = Constants.BG_COLORS;

    private int type;

    public FriendListAdapter(int layoutId, int bvId) {
        super(layoutId, bvId);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    @Override
    protected void convert(BindingViewHolder holder, UserInfo item) {
        super.convert(holder, item);
        UserItemBinding binding = (UserItemBinding) holder.getBinding();
        binding.avatarView.setOnClickListener(v -> {
            // An avatar tap does nothing for a null item or for the uid 90000000.
            if (item == null || "90000000".equals(String.valueOf(item.getUid()))) {
                return;
            }

            // The homepage opens only when not sending and type is not 4. The uid is turned into a
            // string and parsed back into a long.
            if (!isSend && type != 4) { // 不是转发, 打开用户详情
                Navigator.openPersonalHomepage(mContext, ParseUtils.parseLong(String.valueOf(item.getUid())));
            }
        });


        // The send button's click is delivered through the adapter's child click listener rather
        // than handled here.
        holder.setVisible(R.id.tv_send, isSend).addOnClickListener(R.id.tv_send);
        // An empty or null description is replaced by a fixed placeholder text.
        holder.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? "这个家伙很懒,什么也没留下~" : item.getUserDesc());
        TagsView tagsView = holder.getView(R.id.tags_view);
        tagsView.setGenderAndBirth(item.getGender(), item.getBirth())
                .setOfficial(item.getDefUser() == UserInfo.USER_TYPE_OFFICIAL).setNewUser(item.isNewUser()).setUserTagList(item.getUserTagList());
    }

}
