/*
 * Renders fans as selectable rows for mentioning in the public chat hall, on the shared friend-row
 * layout. Binding fills the nick, avatar, description and tags, restores the checkbox from the
 * item, and posts an AitFriendEvent on each toggle. Row taps are passed to the adapter's
 * child-click listener.
 */
package com.dratavan.cutesound.public_chat_hall.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.public_chat_hall.bean.FansItem;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendEvent;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.Constants;
import com.dratavan.xchat_android_core.user.bean.FansInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicChatHallFansViewAdapter extends BaseQuickAdapter<FansItem, BaseViewHolder> {

    private int[] bgColors = Constants.BG_COLORS;

    public PublicChatHallFansViewAdapter(List<FansItem> attentionItemList) {
        super(R.layout.item_public_chat_hall_friend_list, attentionItemList);

    }

    @Override
    protected void convert(BaseViewHolder helper, FansItem item) {
        bindFansItem(helper, item);
    }


    protected void bindFansItem(BaseViewHolder helper, FansItem item) {
        // A null item or null fans info returns early and leaves the recycled row as it was.
        if (item == null) return;

        FansInfo fansInfo = item.getFansInfo();
        if (fansInfo == null) return;

        // Cleared in its own statement before the chain, so setChecked does not run the listener
        // this recycled view held for another item.
        helper.setOnCheckedChangeListener(R.id.cb_friend, null);
        helper.setText(R.id.tv_userName, fansInfo.getNick())
                .setChecked(R.id.cb_friend, item.isSelected())
                .addOnClickListener(R.id.container)
                .setOnCheckedChangeListener(R.id.cb_friend, (compoundButton, isChecked) -> {
                    // Logs every toggle at error level under the adapter's TAG.
                    Log.e(TAG, "convert: check in fans adapter" );
                    item.setSelected(isChecked);
                    // Type "0" for selected and "1" for deselected, with the uid as a string and
                    // the nick attached.
                    EventBus.getDefault().post(new AitFriendEvent().setType(isChecked ? "0" : "1").setUid(String.valueOf(fansInfo.getUid())).setNick(fansInfo.getNick()));
                });

        CircleImageView imageView = helper.getView(R.id.noble_avatar_view);
        ImageLoadUtils.loadAvatar(mContext, fansInfo.getAvatar(), imageView);
        // Row position modulo the color count picks the border, so colors repeat every
        // array-length rows.
        imageView.setBorderColor(bgColors[helper.getLayoutPosition() % bgColors.length]);
        //tv_user_desc
        String  userDesc = fansInfo.getUserDesc();
        // A null or empty description falls back to the placeholder text.
        if (TextUtils.isEmpty(userDesc)) {
            userDesc = "这个家伙很懒,什么也没留下~";
        }
        helper.setText(R.id.tv_user_desc, userDesc);
        //userTagList
        TagsView tagsView = helper.getView(R.id.tags_view);

        tagsView.setGenderAndBirth(fansInfo.getGender(), fansInfo.getBirth())
                .setOfficial(fansInfo.getDefUser() == UserInfo.USER_TYPE_OFFICIAL)
                .setNewUser(fansInfo.isNewUser())
                .setUserTagList(fansInfo.getUserTagList());

    }
}
