/*
 * Renders users from a search as selectable rows, so the user can pick friends to mention in the
 * public chat hall. Each row shows a nick, an avatar with a border color chosen by row position, a
 * description with a fallback text, and tags. Ticking the checkbox, or tapping anywhere on the
 * row, updates the item's selected flag and posts two EventBus events. Listeners outside the
 * adapter track the selection through those events.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.public_chat_hall.bean.SearchRoomItem;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendEvent;
import com.dratavan.cutesound.public_chat_hall.event.PublicChatHallFriendEvent;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AitFriendsSearchAdapter extends BaseQuickAdapter<SearchRoomItem, BaseViewHolder> {


    private Context context;

    /**
     * Border colors are cycled by row position; the field holds a reference to the shared constant
     * array.
     */
    private int[] bgColors = Constants.BG_COLORS;

    public AitFriendsSearchAdapter(Context context, List<HomeRoom> roomList) {
        // Uses the same row layout as the attention, fans and friend-list adapters in this
        // package.
        super(R.layout.item_public_chat_hall_friend_list);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRoomItem item) {
        bindSearchItem(helper, item);
    }


    protected void bindSearchItem(BaseViewHolder helper, SearchRoomItem item) {
        // A null item or null search info returns early and leaves the recycled row showing
        // whatever it last bound.
        if (item == null) return;

        SearchRoomInfo searchRoomInfo = item.getSearchRoomInfo();
        if (searchRoomInfo == null) return;

        CheckBox cbFriend = helper.getView(R.id.cb_friend);
        helper.setText(R.id.tv_userName, searchRoomInfo.getNick());

        //头像
        CircleImageView imageView = helper.getView(R.id.noble_avatar_view);
        ImageLoadUtils.loadAvatar(mContext, searchRoomInfo.getAvatar(), imageView);
        // The modulo wraps the position into the color array: with 4 colors, row 5 gets index 1,
        // and colors repeat every 4 rows.
        imageView.setBorderColor(bgColors[helper.getLayoutPosition() % bgColors.length]);
        //tv_user_desc
        String userDesc = searchRoomInfo.getUserDesc();
        // A null description and an empty one both fall back to the fixed placeholder text.
        if (TextUtils.isEmpty(userDesc)) {
            userDesc = "这个家伙很懒,什么也没留下~";
        }
        helper.setText(R.id.tv_user_desc, userDesc);
        //userTagList
        TagsView tagsView = helper.getView(R.id.tags_view);

        tagsView.setGenderAndBirth(searchRoomInfo.getGender(), searchRoomInfo.getBirth())
                .setOfficial(searchRoomInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL)
                .setNewUser(searchRoomInfo.isNewUser())
                .setUserTagList(searchRoomInfo.getUserTagList());

        // The listener is cleared first so that restoring the saved state with setChecked cannot
        // fire the listener this recycled view held for another item. That old listener would flip
        // the other item's flag and post an extra event.
        cbFriend.setOnCheckedChangeListener(null);
        cbFriend.setChecked(item.isSelected());

        cbFriend.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            item.setSelected(isChecked);
            // Type "0" means the user was selected and "1" that the user was deselected; the uid
            // is sent as a string.
            EventBus.getDefault().post(new AitFriendEvent().setType(isChecked ? "0" : "1").setUid(String.valueOf(searchRoomInfo.getUid())).setNick(searchRoomInfo.getNick()));
            // Posted after every toggle with no payload, so listeners only learn that the
            // selection changed.
            EventBus.getDefault().post(new PublicChatHallFriendEvent());
        });

        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the checkbox runs the listener above, so row taps and direct checkbox
                // taps share one update-and-event path.
                cbFriend.setChecked(!cbFriend.isChecked());
            }
        });
    }
}
