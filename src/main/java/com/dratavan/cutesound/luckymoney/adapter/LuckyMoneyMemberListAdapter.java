/*
 * List adapter that renders each person who claimed a lucky money packet: avatar, nickname, claim
 * time, amount, a luckiest marker and the coin name of the current user's family. Both convert
 * overloads cast the item to LuckyMoneyUserInfo and funnel into bindMemberItem, so the list must
 * hold only that type, and the first overload also needs its holder to be a BindingViewHolder.
 */
package com.dratavan.cutesound.luckymoney.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.luckymoney.LuckyMoneyUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LuckyMoneyMemberListAdapter extends BaseAdapter {

    /**
     * Formats claim times as 24-hour hours, minutes and seconds with no date; one instance is
     * shared by all rows.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMemberItem((BindingViewHolder) helper, ((LuckyMoneyUserInfo) item));
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindMemberItem(helper, ((LuckyMoneyUserInfo) item));
    }

    public LuckyMoneyMemberListAdapter(int layoutResId, int pageSize, Context context) {
        super(layoutResId, pageSize);
        this.context = context;
    }

    public LuckyMoneyMemberListAdapter(Context context) {
        this(R.layout.item_lucky_money_member_list, 16, context);
    }


    protected void bindMemberItem(BindingViewHolder helper, LuckyMoneyUserInfo item) {
        HeadImageView sivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTimestamp = helper.getView(R.id.tv_timestamp);
        TextView tvMemberAmount = helper.getView(R.id.tv_member_amount);
        ImageLoadUtils.loadAvatar(context, item.getAvatar(), sivAvatar, true);
        tvName.setText(item.getNick());
        // createTime is treated as epoch milliseconds and shown in the device's default time zone.
        tvTimestamp.setText(timeFormat.format(new Date(item.getCreateTime())));
        helper.setVisible(R.id.tv_luckiest, item.isLuckiest());
        tvMemberAmount.setText(String.valueOf(item.getAmount()));
        helper.setText(R.id.tv_coin_name, FamilyModel.Instance().getMyFamily().getMoneyName());

        // Hides the divider under the last row and shows it on the others; because row views are
        // recycled, the VISIBLE branch is needed to undo an earlier GONE. The row's position comes
        // from indexOf, which returns the first equal entry.
        if (mData != null && mData.size() > 0) {
            if (mData.indexOf(item) == mData.size() - 1) {
                helper.getView(R.id.diver).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.diver).setVisibility(View.VISIBLE);
            }
        }
    }
}
