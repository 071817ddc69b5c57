/*
 * Binds each bank card in a payment-confirmation list to a row that shows its logo and a label of
 * the form name(last four digits).
 */
package com.dratavan.erban.bank_card.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.yueda.kime.R;

import java.util.List;

public class ConfirmPaymentSelectBankAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    public ConfirmPaymentSelectBankAdapter(int layoutResId, @Nullable List<BankCardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        bindBankItem(helper, item);
    }

    protected void bindBankItem(BaseViewHolder holder, BankCardBean bankCard) {
        // A null card leaves the row as it was.
        if (bankCard == null) return;
        ImageView iconView = holder.getView(R.id.qv);
        ImageLoadUtils.loadImage(mContext, bankCard.getBankLogo(), iconView);
        TextView bankNameText = holder.getView(R.id.ait);
        String bankCardNo = bankCard.getBankCardNo();
        // An empty number, or one shorter than four characters, gives an empty suffix, and a
        // missing name gives an empty prefix. For example, name X with 6222000012345678 shows
        // X(5678), and name X with 12 shows X().
        String end = TextUtils.isEmpty(bankCardNo) || bankCardNo.length() < 4 ? "" : bankCardNo.substring(bankCardNo.length() - 4);
        bankNameText.setText(String.format("%s(%s)", TextUtils.isEmpty(bankCard.getBankName()) ? "" : bankCard.getBankName(), end));
    }
}
