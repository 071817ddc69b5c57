/*
 * Renders the user's friends as selectable rows for mentioning in the public chat hall. Each row
 * shows UserInfo's nick, avatar, description and tags. Tapping the row toggles its checkbox, and
 * each toggle updates the item's selected flag and posts an AitFriendEvent. Unlike the search
 * adapter, no PublicChatHallFriendEvent is posted.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.public_chat_hall.bean.FriendItem;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendEvent;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class PublicChatHallFriendListAdapter extends BaseQuickAdapter<FriendItem, BaseViewHolder> {

    private Activity activity;
    private int[] bgColors = Constants.BG_COLORS;

    public PublicChatHallFriendListAdapter(Activity activity) {
        super(R.layout.item_public_chat_hall_friend_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendItem item) {
        bindFriendItem(helper, item);
    }


    protected void bindFriendItem(BaseViewHolder helper, FriendItem item) {
        // Only the item is null-checked. Its UserInfo must be non-null, because its fields are
        // read directly.
        if (item == null) return;

        UserInfo userInfo = item.getUserInfo();

        CheckBox cbFriend = helper.getView(R.id.cb_friend);
        helper.setText(R.id.tv_userName, userInfo.getNick());

        //头像
        CircleImageView imageView = helper.getView(R.id.noble_avatar_view);
        ImageLoadUtils.loadAvatar(mContext, userInfo.getAvatar(), imageView);
        // The position modulo the array length picks a border color, so colors repeat down the
        // list.
        imageView.setBorderColor(bgColors[helper.getLayoutPosition() % bgColors.length]);

        String userDesc = userInfo.getUserDesc();
        // A null and an empty description both fall back to the placeholder text.
        if (TextUtils.isEmpty(userDesc)) {
            userDesc = "这个家伙很懒,什么也没留下~";
        }
        helper.setText(R.id.tv_user_desc, userDesc);
        //userTagList
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndBirth(userInfo.getGender(), userInfo.getBirth())
                .setOfficial(userInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL)
                .setNewUser(userInfo.isNewUser())
                .setUserTagList(userInfo.getUserTagList());

        // Clearing the listener before setChecked keeps the state restore from firing the listener
        // this recycled view held for another item.
        cbFriend.setOnCheckedChangeListener(null);
        cbFriend.setChecked(item.isSelected());
        cbFriend.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            item.setSelected(isChecked);
            // Type "0" means selected and "1" deselected; the uid is converted to a string.
            EventBus.getDefault().post(new AitFriendEvent().setType(isChecked ? "0" : "1").setUid(String.valueOf(userInfo.getUid())).setNick(userInfo.getNick()));

        });

        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the checkbox runs the listener above, so a row tap updates the item and
                // posts the event just like a direct tap.
                cbFriend.setChecked(!cbFriend.isChecked());
            }
        });
    }


}
