/*
 * Binds received-gift rows from mGiftInComeInfo. It uses the same layout as the expend adapter and
 * shows the diamonds earned with a plus sign, the sender's nickname, the gift name, the time of
 * day and the gift picture.
 */
package com.dratavan.cutesound.bills.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.IncomeInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 礼物列表  收入列表
 */
public class GiftIncomeAdapter extends BillBaseAdapter {

    public GiftIncomeAdapter(List<BillItemEntity> data) {
        super(data);
        // Shares list_expend_gift_item with GiftExpendAdapter; the rows differ only by the values,
        // color and icon set in convertBill.
        addItemType(TYPE_LEVEL_1, R.layout.list_expend_gift_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        IncomeInfo mGiftInComeInfo = item.mGiftInComeInfo;
        if (mGiftInComeInfo == null) return;
        // For example, 50 diamonds shows as +50.
        helper.setText(R.id.tv_gift_income, "+" + mGiftInComeInfo.getDiamondNum() + "")
                .setText(R.id.tv_send_name, "送礼人 " + mGiftInComeInfo.getTargetNick())
                .setText(R.id.tv_user_name, mGiftInComeInfo.getGiftName())
                .setText(R.id.gift_date, DateUtil.formatDate(mGiftInComeInfo.getRecordTime(), "HH:mm:ss"))
                .setTextColor(R.id.tv_gift_income, Color.parseColor("#ff1c32"))
                .setImageResource(R.id.image, R.drawable.ic_jewek_small);
        ImageView ivAvatar = helper.getView(R.id.img_avatar);
        ImageLoadUtils.loadImage(mContext, mGiftInComeInfo.getGiftPic(), ivAvatar);
    }


}
