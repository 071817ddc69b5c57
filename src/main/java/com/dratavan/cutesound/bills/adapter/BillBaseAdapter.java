/*
 * Base for the bill list adapters. Each row is either a date header (TYPE_LEVEL_0, bound here from
 * the item's time) or a record row (TYPE_LEVEL_1), whose layout a subclass registers and whose
 * views it fills in convertBill. convert sends every row through convertByType, which picks the
 * branch by the item's type.
 */
package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_library.utils.DateUtil;

import java.util.List;

public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    //用户头像之前的日期展示
    public static final int TYPE_LEVEL_0 = 1;
    //展示数据
    public static final int TYPE_LEVEL_1 = 2;

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        // Only the header layout is registered here, so each subclass constructor must add
        // TYPE_LEVEL_1 with its own layout after calling super.
        addItemType(TYPE_LEVEL_0, R.layout.list_income_gift_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        convertByType(helper, item);
    }

    protected void convertByType(BaseViewHolder helper, BillItemEntity item) {
        if (item == null) return;
        switch (item.getItemType()) {
            case BillBaseAdapter.TYPE_LEVEL_0:
                // item.time must hold a decimal number; Long.parseLong throws on anything else,
                // including null.
                helper.setText(R.id.tv_date, DateUtil.formatDate(Long.parseLong(item.time), "yyyy-MM-dd"));
                break;
            case BillBaseAdapter.TYPE_LEVEL_1:
                convertBill(helper, item);
                break;
            default:
                break;
        }
    }


    public abstract void convertBill(BaseViewHolder helper, BillItemEntity item);


}
