/*
 * Binds home-page room rows in a multi-type list. Each row goes from convert to bindItem, which
 * branches on the item's star type. Type 6 fills a room card with tag colours, cover, online
 * count, title, lock and KTV marks and a divider. Type 5 goes to bindEmptyCard, and any other type
 * fills the fallback views whose ids end in _1. Both filled branches open the room through
 * AVRoomActivity.start with the item's uid when tapped. The constructor passes null as the initial
 * data to the base adapter.
 */
package com.dratavan.cutesound.home.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;

import java.util.Locale;

/**
 * <p> 首页推荐房间列表 </p>
 *
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<HomeRoom, BaseViewHolder> {

    private int cornerRadius;

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected RecommendAdapter(){
        super(null);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeRoom item) {
        bindItem(baseViewHolder, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // The base class binds first, which routes to convert and so to bindItem. The position is
        // logged after that.
        super.onBindViewHolder(baseViewHolder, i);
        LogUtil.e("position"+i);
    }

    private void bindRoomCard(BaseViewHolder holder, HomeRoom item) {
        View dividerView = holder.getView(R.id.divider);
        LinearLayout layoutRoom = holder.getView(R.id.layout_room);
        FrameLayout layoutRoomImage = holder.getView(R.id.layout_room_image);
        ImageView ivRoomImage = holder.getView(R.id.iv_room_image);
        TextView tvRoomKtvTag = holder.getView(R.id.tv_room_ktv_tag);
        TextView tvRoomTypeTag = holder.getView(R.id.tv_room_type_tag);
        TextView tvRoomOnline = holder.getView(R.id.tv_room_online);
        TextView tvRoomTitle = holder.getView(R.id.tv_room_title);
        ImageView ivRoomLock = holder.getView(R.id.iv_room_lock);

        if (item != null) {
            // The divider is hidden only on the last row. With 5 rows, position 4 equals 5 - 1 and
            // is hidden, and positions 0 to 3 show it. Both cases set visibility because holders
            // are reused.
            int index = holder.getAdapterPosition();
            int count = getData().size() - 1;
            if (index == count) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
            // Switching on a String needs a non-null tag, since a null tag throws
            // NullPointerException. The same tag later becomes the label text.
            String roomTag = item.getRoomTag();
            // Tags are paired into six colour sets, each setting a matching background on both tag
            // views. Any unlisted tag gets the same set as 相亲 and 娱乐.
            switch(roomTag) {
                case "吃鸡":
                case "游戏":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_f8b52a));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_f8b52a));
                    // Each branch sets the white text colour again, so a reused view never keeps a
                    // colour from an earlier row.
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                case "电台":
                case "连麦睡":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_58c05c));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_58c05c));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                case "真心话":
                case "聊天":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_3acfd3));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_3acfd3));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                case "陪玩":
                case "处CP":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_ef89ac));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_ef89ac));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                case "音乐":
                case "王者":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_2ab0d1));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_2ab0d1));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                case "相亲":
                case "娱乐":
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_9a8df0));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_9a8df0));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
                default:
                    tvRoomKtvTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_ktv_tag_9a8df0));
                    tvRoomTypeTag.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.bg_room_tag_9a8df0));
                    tvRoomTypeTag.setTextColor(Color.WHITE);
                    break;
            }
            // The avatar is passed along with default_avatar and a radius of 15dp turned into
            // pixels.
            ImageLoadUtils.loadRectImage(mContext, item.getAvatar(), ivRoomImage,
                    R.drawable.default_avatar, ScreenUtil.dip2px(15));
            // Locale.CHINA fixes the number format. An online count of 12 gives "12 人/在线".
            tvRoomOnline.setText(String.format(Locale.CHINA, "%d 人/在线", item.getOnlineNum()));
            tvRoomTitle.setText(item.getTitle());

            // The lock is shown only when the room password is non-empty. A null or empty password
            // hides it.
            ivRoomLock.setVisibility(TextUtils.isEmpty(item.getRoomPwd()) ? View.GONE : View.VISIBLE);
            // The KTV tag shows only for rooms where isOpenKTV is true, and its colour comes from
            // the switch above.
            tvRoomKtvTag.setVisibility(!item.isOpenKTV() ? View.GONE : View.VISIBLE);
            tvRoomTypeTag.setText(roomTag);
            // The lambda captures this item, so a tap opens this row's room. Only layout_room is
            // clickable here, not the whole row.
            layoutRoom.setOnClickListener(v -> AVRoomActivity.start(mContext, item.getUid()));
        }


    }

    /**
     * A null item returns before any view is touched, so a reused holder keeps whatever it showed
     * before.
     */
    protected void bindItem(BaseViewHolder holder, final HomeRoom item) {
        if (item == null) {
            return;
        }
        LogUtil.e("=="+item.getItemStarType());
        //房间
        if(item.getItemStarType() == 6){
            bindRoomCard(holder,item);
            return;
        }
        if(item.getItemStarType() == 5){
            bindEmptyCard(holder,item);
            return;
        }

        // In the fallback layout the whole row opens the room, unlike the room card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVRoomActivity.start(mContext, item.getUid());
            }
        });

        // The online count is formatted through the online_number_text string resource rather than
        // a fixed pattern.
        holder.setText(R.id.tv_room_online_1, mContext.getString(R.string.online_number_text, item.getOnlineNum()))
                .setText(R.id.tv_room_title_1, item.getTitle());
        holder.getView(R.id.iv_room_lock_1).setVisibility(TextUtils.isEmpty(item.getRoomPwd()) ? View.GONE : View.VISIBLE);
        ImageView imageView = holder.getView(R.id.iv_room_image_1);

        // A non-empty avatar loads through loadAvatar. Otherwise Glide shows default_cover,
        // centre-cropped and rounded by cornerRadius pixels.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoadUtils.loadAvatar(imageView.getContext(), item.getAvatar(), imageView);
        } else {
            GlideApp.with(mContext)
                    .load(R.drawable.default_cover)
                    .placeholder(R.drawable.default_cover)
                    .transforms(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .into(imageView);
        }

    }

    private void bindEmptyCard(BaseViewHolder holder, HomeRoom item) {

    }

}
