/*
 * Renders each charge product as a grid cell from list_item_charge. The cell shows the product
 * name with the literal 金币 removed, the price after a yuan sign and an optional description.
 */
package com.dratavan.cutesound.ui.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;

import java.util.Objects;

/**
 * @Description 充值列表的adapter
 */
public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {

    public ChargeAdapter() {
        super(R.layout.list_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        if (item == null) return;
        // setGone hides the warning view only when prodDesc equals the empty string; any other
        // value, null included, leaves it visible.
        helper.setText(R.id.item_charge_gold, item.prodName.replace("金币",""))
                .setText(R.id.item_charge_money, "¥" + item.money)
                .setText(R.id.item_charge_warning, item.prodDesc)
                .setGone(R.id.item_charge_warning, !Objects.equals(item.prodDesc, ""));
    }

}
