/*
 * Binds red-packet records from mRedBagInfo into the recharge row layout. tv_gold takes the
 * record's type string, tv_money the packet amount in yuan, and tv_charge_time the creation time.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

/**
 * 红包记录适配器
 */
public class RedBagBillsAdapter extends BillBaseAdapter {

    public RedBagBillsAdapter(List<BillItemEntity> data) {
        super(data);
        // Reuses list_charge_bills_item, so the view ids are those of the recharge rows.
        addItemType(TYPE_LEVEL_1, R.layout.list_charge_bills_item);
    }

    @Override
    public void convertBill(BaseViewHolder helper, BillItemEntity item) {
        RedBagInfo mRedBagInfo = item.mRedBagInfo;
        if (mRedBagInfo == null) return;
        helper.setText(R.id.tv_gold, mRedBagInfo.getTypeStr())
                .setText(R.id.tv_money, "+" + mRedBagInfo.getPacketNum() + "元")
                .setText(R.id.tv_charge_time, DateUtil.formatDateTime(mRedBagInfo.getCreateTime()));
    }


}
