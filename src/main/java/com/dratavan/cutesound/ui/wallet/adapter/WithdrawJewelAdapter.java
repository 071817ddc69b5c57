/*
 * Binds withdrawal options into withdraw_item rows. Each product name is split into the diamonds
 * spent and the money received, and the selected item gets the selected state and the white or
 * selected icons.
 */
package com.dratavan.cutesound.ui.wallet.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.utils.LogUtils;
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo;

/**
 * @Description: 提现钻石列表
 */

public class WithdrawJewelAdapter extends BaseQuickAdapter<WithdrwaListInfo, BaseViewHolder> {

    public WithdrawJewelAdapter() {
        super(R.layout.withdraw_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrwaListInfo item) {
        if (item == null)
            return;

        try {
            // A name like "100钻=￥10" splits into ["100", "10"]: "10" goes in the gold text and
            // "消耗100钻" in the money text.
            String[]arr = item.cashProdName.split("钻=￥");
            helper.setText(R.id.item_charge_gold, arr[1]);
            LogUtils.debug(arr[1]);
            helper.setText(R.id.item_charge_money, "消耗" + arr[0] + "钻");
        } catch (Exception e) {
            helper.setText(R.id.item_charge_gold, item.cashProdName );
        }

        FrameLayout withdrawSelect = helper.itemView.findViewById(R.id.select_withdraw);
        // Selection is set on every bind, so a recycled row takes this item's state and icons.
        withdrawSelect.setSelected(item.isSelected);

        TextView goldView = helper.getView(R.id.item_charge_gold);
        goldView.setSelected(item.isSelected);
        goldView.setCompoundDrawablesWithIntrinsicBounds(item.isSelected?R.drawable.ic_rmb_white:R.drawable.ic_rmb_black, 0, 0, 0);
        TextView goldMoney = helper.getView(R.id.item_charge_money);
        goldMoney.setCompoundDrawablesWithIntrinsicBounds(item.isSelected?R.drawable.ic_withdraw_select:R.drawable.ic_withdraw_unselect, 0, 0, 0);

    }
}
