/*
 * Binds recharge records from the item's mChargeExpendInfo: the gold bought, the display string
 * from getShowStr and the formatted record time.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 充值记录适配器
 */
public class ChargeBillsAdapter extends BillBaseAdapter {

    public ChargeBillsAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_1, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        ExpendInfo mChargeInfo = item.mChargeExpendInfo;
        // Rows without charge info return early and keep whatever the recycled view last showed.
        if (mChargeInfo == null) return;
        // For example, a goldNum of 60 shows as 充值60金币.
        helper.setText(R.id.tv_gold, "充值" + mChargeInfo.getGoldNum() + "金币")
                .setText(R.id.tv_money, mChargeInfo.getShowStr())
                .setText(R.id.tv_charge_time, DateUtil.formatDateTime(mChargeInfo.getRecordTime()));
    }


}
