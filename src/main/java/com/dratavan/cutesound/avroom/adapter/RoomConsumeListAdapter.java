/*
 * Binds the rows of a room contribution or charm ranking: nick, gender icon, avatar, a value label
 * and a rank badge. Colours and icons are resolved once in the constructor, and setCharmMode
 * switches the value wording between charm and contribution for later binds.
 */
package com.dratavan.cutesound.avroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomContributeUserInfo;

import java.math.BigDecimal;

/**
 * 贡献/魅力列表排行adapter
 *
 */
public class RoomConsumeListAdapter extends BaseQuickAdapter<RoomContributeUserInfo, BaseViewHolder> {

    private Drawable maleIcon;
    private Drawable femaleIcon;
    /**
     * False by default, so rows use contribution wording until setCharmMode(true) is called.
     */
    private boolean charmMode;
    private int whiteColor;
    private int darkColor;
    private int pinkColor;
    private int yellowColor;
    private int blueColor;
    private String contributionLabel;

    /**
     * Read only while binding, so rows already on screen keep their old wording until they are
     * rebound.
     */
    public void setCharmMode(boolean charmMode) {
        this.charmMode = charmMode;
    }

    public RoomConsumeListAdapter(Context context) {
        super(R.layout.list_item_room_consume);
        maleIcon = context.getResources().getDrawable(R.drawable.icon_man);
        femaleIcon = context.getResources().getDrawable(R.drawable.icon_female);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        darkColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        pinkColor = ContextCompat.getColor(context, R.color.pink_ff4362);
        yellowColor = ContextCompat.getColor(context, R.color.color_ffc107);
        blueColor = ContextCompat.getColor(context, R.color.color_339cfe);
        contributionLabel = context.getString(R.string.contribution_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomContributeUserInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, RoomContributeUserInfo item) {
        if (item == null) return;
        Log.i(TAG, "convert: " + item);
        helper.setText(R.id.nick, item.getNick())
                .setImageDrawable(R.id.gender, item.getGender() == 1 ? maleIcon : femaleIcon);

        TextView tvValue = helper.getView(R.id.coin_text);
        // Amounts from 10000 upward are shown in units of 10000, rounded half-up to one decimal:
        // 12345 becomes 1.2345, then 1.2, and reads "1.2万魅力" in charm mode.
        if (item.getGoldAmount() >= 10000) {
            double value = new BigDecimal((item.getGoldAmount() / 10000.0)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvValue.setText(charmMode ? String.valueOf(value) + "万魅力" : String.valueOf(value) + "万贡献");
        } else {
            // Below 10000 the raw amount is shown, so 9999 reads "9999贡献".
            tvValue.setText(charmMode ? String.valueOf(item.getGoldAmount()) + "魅力" : String.valueOf(item.getGoldAmount()) + "贡献");
        }
        TextView tvNickName = helper.getView(R.id.nick);
        ImageView imageView = helper.getView(R.id.avatar);
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), imageView, true);
        TextView tvAuctionNumText = helper.getView(R.id.auction_number_text);
        // The rank comes from the row's 0-based layout position, not from the item.
        int position = helper.getLayoutPosition();

        ImageView ivAuctionNumImg = helper.getView(R.id.auction_number_image);
        // Positions 0, 1 and 2 get a medal image and a pink, yellow or blue nick, and the number
        // text is hidden.
        if (position <= 2) {
            ivAuctionNumImg.setVisibility(View.VISIBLE);
            tvAuctionNumText.setVisibility(View.GONE);
            if (position == 0) {
                tvNickName.setTextColor(pinkColor);
                ivAuctionNumImg.setImageResource(R.drawable.list_number_background_first);
            } else if (position == 1) {
                tvNickName.setTextColor(yellowColor);
                ivAuctionNumImg.setImageResource(R.drawable.list_number_background_second);
            } else {
                tvNickName.setTextColor(blueColor);
                ivAuctionNumImg.setImageResource(R.drawable.list_number_background_third);
            }
        } else {
            ivAuctionNumImg.setVisibility(View.GONE);
            tvAuctionNumText.setVisibility(View.VISIBLE);
            tvAuctionNumText.setTextColor(darkColor);
            tvAuctionNumText.setBackgroundColor(whiteColor);
            tvNickName.setTextColor(0xFF1A1A1A);
            // Later rows show the position plus one, so the row at position 3 reads "4".
            tvAuctionNumText.setText(String.valueOf(position + 1));
        }


    }
}
